/*
 * Resolves a UnitValueTemplate against JSON data into a UnitValue. resolve casts its arguments,
 * throwing ClassCastException on other types, and delegates to parseUnitValue. parseUnitValue
 * reads the unit and value fields from the data, passing in the template's own field for each.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class UnitValueTemplateResolver implements TemplateResolver {
    /**
     * The unit is optional and falls back to DEFAULT_UNIT. The value is required, is converted
     * from a number to a double (UnitValue's value type), and must pass VALUE_VALIDATOR.
     */
    public static UnitValue parseUnitValue(ParsingContext context, UnitValueTemplate unitValueTemplate, JSONObject data) throws JSONException {
        Expression optional;
        optional = JsonFieldResolver.resolveOptionalExpression(context, unitValueTemplate.unit, data, "unit", UnitDefaults.UNIT_TYPE, Converters.STRING_TO_UNIT, UnitDefaults.DEFAULT_UNIT);
        // A null result also becomes DEFAULT_UNIT, so UnitValue always receives a non-null unit
        // expression.
        if (optional == null) {
            optional = UnitDefaults.DEFAULT_UNIT;
        }
        Expression expression = optional;
        // Unlike the unit, the value goes through resolveExpression with no default. Any
        // JSONException it throws passes on to resolve's caller.
        Expression expressionResolve = JsonFieldResolver.resolveExpression(context, unitValueTemplate.value, data, "value", TypeHelpersKt.TYPE_HELPER_DOUBLE, ParsingConvertersKt.NUMBER_TO_DOUBLE, UnitDefaults.VALUE_VALIDATOR);
        return new UnitValue(expression, expressionResolve);
    }

    @Override // com.yandex.div.serialization.TemplateResolver
    public final Object resolve(ParsingContext context, EntityTemplate template, Object data) throws JSONException {
        return parseUnitValue(context, (UnitValueTemplate) template, (JSONObject) data);
    }
}

/*
 * Resolves a dimension from a parsing context, its template and JSON data into a DimensionValue
 * holding a unit expression and an integer value expression.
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

public final class DivUnitTemplateResolver implements TemplateResolver
{
    public static DimensionValue resolveDimension(final ParsingContext parsingContext, final DimensionTemplate dimensionTemplate, final JSONObject jsonObject) throws JSONException {
        final Expression defaultUnit = DimensionDefaults.UNIT_DEFAULT;
        Expression unit;
        // The unit comes from the "unit" field, from the template or from UNIT_DEFAULT. If
        // resolution still yields null, the unit falls back to UNIT_DEFAULT.
        if ((unit = JsonFieldResolver.resolveOptionalExpression(parsingContext, dimensionTemplate.unit, jsonObject, "unit", DimensionDefaults.UNIT_TYPE_HELPER, Converters.UNIT_FROM_STRING, defaultUnit)) == null) {
            unit = defaultUnit;
        }
        // Unlike the unit, "value" is resolved with no default and passed on as the resolver
        // returns it, with JSON numbers converted to int.
        return new DimensionValue(unit, JsonFieldResolver.resolveOptionalExpression(parsingContext, dimensionTemplate.value, jsonObject, "value", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT));
    }
    
    @Override
    public final Object resolve(final ParsingContext parsingContext, final EntityTemplate entityTemplate, final Object o) throws JSONException {
        // The template must be a DimensionTemplate and the data a JSONObject, or the casts throw
        // ClassCastException.
        return resolveDimension(parsingContext, (DimensionTemplate)entityTemplate, (JSONObject)o);
    }
}

/*
 * Converts DivUnitValue to and from JSON with two fields: an optional "unit" expression and a
 * required "value" number expression. Reading falls back to a default unit expression, and writing
 * emits both fields through the parser's write helpers.
 */
package valvovia;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class UnitValueSerializer implements Serializer, Deserializer {
    @Override
    public final Object deserialize(ParsingContext parsingContext, Object obj) throws JSONException {
        JSONObject jSONObject = (JSONObject) obj;
        // The default is passed to the reader and is also applied below when the read returns
        // null, so a missing unit ends up as the default either way.
        Expression optionalExpression = JsonExpressionParser.readOptionalExpression(parsingContext, jSONObject, "unit", ExpressionDefaults12.defaultTypeHelper, Converters.unitFromString, ExpressionDefaults12.defaultExpression);
        Expression expression2 = optionalExpression;
        if (optionalExpression == null) {
            expression2 = ExpressionDefaults12.defaultExpression;
        }
        // value is read as a double expression, with numbers converted to double.
        return new DivUnitValue(expression2, JsonExpressionParser.readExpression(parsingContext, jSONObject, "value", TypeHelpersKt.TYPE_HELPER_DOUBLE, ParsingConvertersKt.NUMBER_TO_DOUBLE));
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        DivUnitValue divUnitValue = (DivUnitValue) obj;
        JSONObject jSONObject = new JSONObject();
        // The unit is turned back into its string form by the converter that pairs with the one
        // used when reading.
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "unit", divUnitValue.unit, Converters.unitToString);
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "value", divUnitValue.value);
        return jSONObject;
    }
}

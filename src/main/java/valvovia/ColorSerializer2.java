/*
 * Converts named color variables between JSON and IntValue for the div parsing framework.
 * readColor reads the "name" property and parses "value" as a color expression. writeColor does
 * the reverse and also writes "type" as "color", a field readColor never reads. deserialize and
 * serialize cast their arguments and delegate, so a wrong argument type fails with
 * ClassCastException.
 */
package valvovia;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class ColorSerializer2 implements Serializer, Deserializer {
    public static IntValue readColor(ParsingContext parsingContext, JSONObject json) throws JSONException {
        String name = (String) JsonPropertyParser.read(parsingContext, json, "name");
        // The value may be an expression rather than only a literal, and its strings are turned
        // into color ints by STRING_TO_COLOR_INT.
        Expression value = JsonExpressionParser.readExpression(parsingContext, json, "value", TypeHelpersKt.TYPE_HELPER_COLOR, ParsingConvertersKt.STRING_TO_COLOR_INT);
        return new IntValue(value, name);
    }

    public static JSONObject writeColor(ParsingContext context, IntValue value) {
        JSONObject jSONObject = new JSONObject();
        JsonPropertyParser.write(context, jSONObject, "name", value.name);
        JsonPropertyParser.write(context, jSONObject, "type", "color");
        JsonExpressionParser.writeExpression(context, jSONObject, "value", value.value, ParsingConvertersKt.COLOR_INT_TO_STRING);
        return jSONObject;
    }

    @Override
    public final Object deserialize(ParsingContext context, Object json) throws JSONException {
        return readColor(context, (JSONObject) json);
    }

    @Override
    public final Object serialize(ParsingContext context, Object obj) {
        return writeColor(context, (IntValue) obj);
    }
}

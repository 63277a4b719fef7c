/*
 * Converts a NamedValue to and from a JSONObject with two string expression fields, "name" and
 * "value", using the expression parser's read and write helpers.
 */
package valvovia;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class NamedValueSerializer implements Serializer, Deserializer {
    @Override
    public final Object deserialize(ParsingContext parsingContext, Object obj) throws JSONException {
        JSONObject jSONObject = (JSONObject) obj;
        // Both fields are read with the string type helper in the given parsing context.
        return new NamedValue(JsonExpressionParser.readExpression(parsingContext, jSONObject, "name", TypeHelpersKt.TYPE_HELPER_STRING), JsonExpressionParser.readExpression(parsingContext, jSONObject, "value", TypeHelpersKt.TYPE_HELPER_STRING));
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        NamedValue namedValue = (NamedValue) obj;
        JSONObject jSONObject = new JSONObject();
        // Writes the same two keys that deserialize reads, so the JSON shape matches.
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "name", namedValue.name);
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "value", namedValue.value);
        return jSONObject;
    }
}

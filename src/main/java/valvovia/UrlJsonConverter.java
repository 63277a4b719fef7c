/*
 * Converts a named URL value to and from JSON. Reading takes "name" and a URI expression from
 * "value". Writing emits the name, a fixed "type" of "url", and the expression turned back into a
 * string.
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

public final class UrlJsonConverter
implements Serializer,
Deserializer {
    @Override
    public final Object deserialize(ParsingContext parsingContext, Object object) throws JSONException {
        // The cast means any input other than a JSONObject throws ClassCastException; serialize
        // below has the same rule for StringValue.
        return UrlJsonConverter.parseUrl(parsingContext, (JSONObject)object);
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object object) {
        return UrlJsonConverter.writeUrl(parsingContext, (StringValue)object);
    }

    public static StringValue parseUrl(ParsingContext parsingContext, JSONObject jSONObject) throws JSONException {
        String string = (String)JsonPropertyParser.read(parsingContext, jSONObject, "name");
        Expression expression = JsonExpressionParser.readExpression(parsingContext, jSONObject, "value", TypeHelpersKt.TYPE_HELPER_URI, ParsingConvertersKt.ANY_TO_URI);
        // The expression is passed before the name, the reverse of the reading order.
        return new StringValue(expression, string);
    }

    public static JSONObject writeUrl(ParsingContext parsingContext, StringValue stringValue) {
        JSONObject jSONObject = new JSONObject();
        JsonPropertyParser.write(parsingContext, jSONObject, "name", stringValue.name);
        // parseUrl never reads "type", so input JSON does not need it.
        JsonPropertyParser.write(parsingContext, jSONObject, "type", "url");
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "value", stringValue.value, ParsingConvertersKt.URI_TO_STRING);
        return jSONObject;
    }
}

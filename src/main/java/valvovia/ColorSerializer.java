/*
 * Converts a color template to and from JSON for the div parser. deserialize reads the "color"
 * field as an expression, turning strings into color ints. serialize writes the template's color
 * expression back under the same key, turning ints into strings. Because both directions share the
 * key and paired converters, a serialized template can be read back.
 */
package valvovia;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class ColorSerializer implements Serializer, Deserializer {
    @Override // com.yandex.div.serialization.Deserializer
    public final Object deserialize(ParsingContext context, Object value) throws JSONException {
        // The value must be a JSONObject or the cast throws ClassCastException.
        JSONObject data = (JSONObject) value;
        return new ColorTemplate(JsonExpressionParser.readExpression(context, data, "color", TypeHelpersKt.TYPE_HELPER_COLOR, ParsingConvertersKt.STRING_TO_COLOR_INT));
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext context, Object value) {
        ColorTemplate template = (ColorTemplate) value;
        JSONObject jSONObject = new JSONObject();
        JsonExpressionParser.writeExpression(context, jSONObject, "color", template.color, ParsingConvertersKt.COLOR_INT_TO_STRING);
        return jSONObject;
    }
}

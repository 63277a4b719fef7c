/*
 * Converts cloud backgrounds to and from JSON. parse reads color and corner_radius as expressions
 * and reads the optional paddings through the edge-insets parser held by the injected
 * ComponentHolder2. toJson writes the same three properties plus the type "cloud". The untyped
 * deserialize and serialize cast their argument and delegate, so both depend on the same
 * componentHolder instance for paddings.
 */
package valvovia;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class CloudJsonSerializer implements Serializer, Deserializer {

    /**
     * Supplies edgeInsetsParser, which is used both to read and to write paddings, keeping the two
     * directions consistent.
     */
    public final ComponentHolder2 componentHolder;

    public CloudJsonSerializer(ComponentHolder2 componentHolder) {
        this.componentHolder = componentHolder;
    }

    public final CloudBackground parse(ParsingContext context, JSONObject json) throws JSONException {
        // color and corner_radius use readExpression with no default, while paddings goes through
        // readOptional and is cast to EdgeInsets2. corner_radius must also pass
        // CloudValidators.cornerRadius.
        return new CloudBackground(JsonExpressionParser.readExpression(context, json, "color", TypeHelpersKt.TYPE_HELPER_COLOR, ParsingConvertersKt.STRING_TO_COLOR_INT), JsonExpressionParser.readExpression(context, json, "corner_radius", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, CloudValidators.cornerRadius), (EdgeInsets2) JsonPropertyParser.readOptional(context, json, "paddings", this.componentHolder.edgeInsetsParser));
    }

    @Override
    public final Object deserialize(ParsingContext context, Object data) throws JSONException {
        return parse(context, (JSONObject) data);
    }

    public final JSONObject toJson(ParsingContext context, CloudBackground background) {
        JSONObject json = new JSONObject();
        // Colors are written back as strings with COLOR_INT_TO_STRING, the reverse of
        // STRING_TO_COLOR_INT in parse.
        JsonExpressionParser.writeExpression(context, json, "color", background.color, ParsingConvertersKt.COLOR_INT_TO_STRING);
        JsonExpressionParser.writeExpression(context, json, "corner_radius", background.cornerRadius);
        JsonPropertyParser.write(context, json, "paddings", background.paddings, this.componentHolder.edgeInsetsParser);
        // The type is always written, although parse does not read it.
        JsonPropertyParser.write(context, json, "type", "cloud");
        return json;
    }

    @Override
    public final Object serialize(ParsingContext context, Object value) {
        return toJson(context, (CloudBackground) value);
    }
}

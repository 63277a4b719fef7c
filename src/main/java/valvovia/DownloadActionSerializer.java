/*
 * Reads and writes a download action as JSON. On reading, the "on_fail_actions" and
 * "on_success_actions" lists are parsed element by element with the action serializer from the
 * injected holder, and the required "url" expression is converted to a URI; the three values go
 * into an ItemsContainer. Writing reverses this, adds a fixed "type" of "download" and turns the
 * URI back into a string. The Object-typed overrides cast and delegate.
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

public final class DownloadActionSerializer implements Serializer, Deserializer {
    /**
     * Supplies actionSerializer, which handles every element of both action lists when reading and
     * when writing.
     */
    public final ComponentHolder2 actionParsers;

    public DownloadActionSerializer(ComponentHolder2 actionParsers) {
        this.actionParsers = actionParsers;
    }

    public final ItemsContainer deserializeAction(ParsingContext context, JSONObject data) throws JSONException {
        // Argument order matters: ItemsContainer receives the fail list, then the success list,
        // then the url expression, and serializeAction reads them back as items, extras and
        // expression.
        return new ItemsContainer(JsonPropertyParser.readOptionalList(context, data, "on_fail_actions", this.actionParsers.actionSerializer), JsonPropertyParser.readOptionalList(context, data, "on_success_actions", this.actionParsers.actionSerializer), JsonExpressionParser.readExpression(context, data, "url", TypeHelpersKt.TYPE_HELPER_URI, ParsingConvertersKt.ANY_TO_URI));
    }

    public final JSONObject serializeAction(ParsingContext context, ItemsContainer action) {
        JSONObject jSONObject = new JSONObject();
        JsonPropertyParser.writeList(context, jSONObject, "on_fail_actions", action.items, this.actionParsers.actionSerializer);
        JsonPropertyParser.writeList(context, jSONObject, "on_success_actions", action.extras, this.actionParsers.actionSerializer);
        // The "type" tag is written on output, but deserializeAction does not read it back.
        JsonPropertyParser.write(context, jSONObject, "type", "download");
        JsonExpressionParser.writeExpression(context, jSONObject, "url", action.expression, ParsingConvertersKt.URI_TO_STRING);
        return jSONObject;
    }

    @Override // com.yandex.div.serialization.Deserializer
    public final Object deserialize(ParsingContext parsingContext, Object obj) throws JSONException {
        return deserializeAction(parsingContext, (JSONObject) obj);
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return serializeAction(parsingContext, (ItemsContainer) obj);
    }
}

/*
 * Converts copy-to-clipboard actions between JSON and ItemHolder2: the content property goes
 * through the component's clipboard content serializer, and output also carries a fixed type tag.
 */
package valvovia;

import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class CopyToClipboardSerializer implements Serializer, Deserializer {
    public final ComponentHolder2 component;

    public CopyToClipboardSerializer(ComponentHolder2 componentHolder2) {
        this.component = componentHolder2;
    }

    /**
     * Reads only the content property; any type field in the input is ignored here.
     */
    public final ItemHolder2 parse(ParsingContext parsingContext, JSONObject jSONObject) throws JSONException {
        return new ItemHolder2((ClipboardContent) JsonPropertyParser.read(parsingContext, jSONObject, "content", this.component.clipboardContentSerializer));
    }

    /**
     * Writes content first and then the constant type, so parse can read the result back.
     */
    public final JSONObject serialize(ParsingContext parsingContext, ItemHolder2 itemHolder2) {
        JSONObject jSONObject = new JSONObject();
        JsonPropertyParser.write(parsingContext, jSONObject, "content", itemHolder2.data, this.component.clipboardContentSerializer);
        JsonPropertyParser.write(parsingContext, jSONObject, "type", "copy_to_clipboard");
        return jSONObject;
    }

    /**
     * The untyped overrides cast their argument, so a value that is not a JSONObject or an
     * ItemHolder2 fails with ClassCastException before any parsing.
     */
    @Override
    public final Object deserialize(ParsingContext parsingContext, Object obj) throws JSONException {
        return parse(parsingContext, (JSONObject) obj);
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return serialize(parsingContext, (ItemHolder2) obj);
    }
}

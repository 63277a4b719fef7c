/*
 * Converts RtlMirror to and from JSON. Deserializing ignores the JSON and returns a new RtlMirror.
 * Serializing ignores the value and writes a single type field set to rtl_mirror.
 */
package valvovia;

import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONObject;

public final class RtlMirrorSerializer implements Serializer, Deserializer {
    @Override
    public final Object deserialize(ParsingContext parsingContext, Object obj) {
        JSONObject json = (JSONObject) obj;
        return new RtlMirror();
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        RtlMirror value = (RtlMirror) obj;
        return AttributeOperator.jsonWithField(parsingContext, "type", "rtl_mirror");
    }
}

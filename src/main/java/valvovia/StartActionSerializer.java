/*
 * Maps a start action to and from JSON: deserializing reads nothing from the input and returns a
 * new StartAction, while serializing writes only a type field with the value "start".
 */
package valvovia;

import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONObject;

public final class StartActionSerializer implements Serializer, Deserializer {
    @Override
    public final Object deserialize(ParsingContext context, Object data) {
        // The data must be a JSONObject or this cast throws, even though none of its fields are
        // read.
        JSONObject data2 = (JSONObject) data;
        return new StartAction();
    }

    @Override
    public final Object serialize(ParsingContext context, Object value) {
        StartAction model = (StartAction) value;
        return AttributeOperator.createJson(context, "type", "start");
    }
}

/*
 * Converts AnimatorStopAction to and from JSON. serialize writes the animator id together with a
 * fixed type tag, and deserialize reads back only animator_id to rebuild the action.
 */
package valvovia;

import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnimatorStopJsonParser implements Serializer, Deserializer {
    public static JSONObject toJson(ParsingContext parsingContext, AnimatorStopAction action) {
        JSONObject jSONObject = new JSONObject();
        JsonPropertyParser.write(parsingContext, jSONObject, "animator_id", action.animatorId);
        // The type tag is written on every output so the JSON names its action kind, but
        // deserialize never reads it.
        JsonPropertyParser.write(parsingContext, jSONObject, "type", "animator_stop");
        return jSONObject;
    }

    @Override // com.yandex.div.serialization.Deserializer
    public final Object deserialize(ParsingContext parsingContext, Object obj) throws JSONException {
        // Throws ClassCastException when the input is not a JSONObject.
        JSONObject jSONObject = (JSONObject) obj;
        return new AnimatorStopAction((String) JsonPropertyParser.read(parsingContext, jSONObject, "animator_id"));
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return toJson(parsingContext, (AnimatorStopAction) obj);
    }
}

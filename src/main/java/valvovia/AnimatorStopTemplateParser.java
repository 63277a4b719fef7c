/*
 * Converts animator-stop templates to and from JSON. toJson writes the animator_id field plus a
 * fixed "type" of "animator_stop", and serialize hands its object straight to toJson. deserialize
 * reads animator_id from a JSONObject and builds a new template, using the parent template's field
 * as the fallback when a parent is given.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnimatorStopTemplateParser implements Serializer, TemplateDeserializer {
    public static JSONObject toJson(ParsingContext parsingContext, AnimatorStopTemplate value) {
        JSONObject json = new JSONObject();
        JsonFieldParser.writeField(parsingContext, json, "animator_id", value.animatorId);
        JsonPropertyParser.write(parsingContext, json, "type", "animator_stop");
        return json;
    }

    @Override // com.yandex.div.serialization.TemplateDeserializer
    public final EntityTemplate deserialize(ParsingContext context, EntityTemplate template, Object data) throws JSONException {
        AnimatorStopTemplate animatorStopTemplate = (AnimatorStopTemplate) template;
        JSONObject data2 = (JSONObject) data;
        // The override flag is taken from the incoming context before restrictPropertyOverride
        // derives the context used for reading, and readField receives this captured flag.
        boolean allowPropertyOverride = context.getAllowPropertyOverride();
        ParsingContext parsingContext = ParsingContextKt.restrictPropertyOverride(context);
        // With no parent template there is no inherited field, so null is passed as the fallback
        // for animator_id.
        return new AnimatorStopTemplate(JsonFieldParser.readField(parsingContext, data2, "animator_id", allowPropertyOverride, animatorStopTemplate != null ? animatorStopTemplate.animatorId : null));
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return toJson(parsingContext, (AnimatorStopTemplate) obj);
    }
}

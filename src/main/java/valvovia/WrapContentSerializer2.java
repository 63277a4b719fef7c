/*
 * Handles the wrap_content size type. deserialize ignores the parent template and the JSON and
 * always returns a new, empty WrapContentTemplate, and serialize writes only the type field with
 * the value wrap_content.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONObject;

public final class WrapContentSerializer2 implements Serializer, TemplateDeserializer {
    @Override // com.yandex.div.serialization.TemplateDeserializer
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) {
        WrapContentTemplate wrapContentTemplate = (WrapContentTemplate) entityTemplate;
        JSONObject jSONObject = (JSONObject) obj;
        // The casts above still throw ClassCastException when an argument has another type, even
        // though neither value is used.
        return new WrapContentTemplate();
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        WrapContentTemplate wrapContentTemplate = (WrapContentTemplate) obj;
        return TypedJsonWriter.write(parsingContext, "type", "wrap_content");
    }
}

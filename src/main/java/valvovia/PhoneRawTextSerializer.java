/*
 * Converts a template with a single raw_text_variable field to and from JSON, and tags the output
 * with type phone. Serializing writes the field first and then the type. Deserializing reads only
 * the field and never checks the type.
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

public final class PhoneRawTextSerializer implements Serializer, TemplateDeserializer {
    @Override
    public final Object serialize(ParsingContext parsingContext, Object value) {
        return writeJson(parsingContext, (FieldJsonTemplate) value);
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate entityTemplate, Object data) throws JSONException {
        // When a parent template is given, its field is handed to readField together with the
        // override permission. The restricted context and that permission both come from
        // parsingContext.
        return new FieldJsonTemplate(JsonFieldParser.readField(ParsingContextKt.restrictPropertyOverride(parsingContext), (JSONObject) data, "raw_text_variable", parsingContext.getAllowPropertyOverride(), entityTemplate != null ? ((FieldJsonTemplate) entityTemplate).field : null));
    }

    public static JSONObject writeJson(ParsingContext parsingContext, FieldJsonTemplate fieldJsonTemplate) {
        JSONObject jsonObject = new JSONObject();
        JsonFieldParser.writeField(parsingContext, jsonObject, "raw_text_variable", fieldJsonTemplate.field);
        JsonPropertyParser.write(parsingContext, jsonObject, "type", "phone");
        return jsonObject;
    }
}

/*
 * Reads and writes an action template, made of an id field and a params field, as JSON.
 * Deserializing reads each field from the JSON object and passes the matching field of the parent
 * template, if any, to the parser. Serializing writes both fields back under the same keys.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParamsTemplateSerializer implements Serializer, TemplateDeserializer {
    @Override // com.yandex.div.serialization.TemplateDeserializer
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        ActionTemplate actionTemplate = (ActionTemplate) entityTemplate;
        JSONObject jSONObject = (JSONObject) obj;
        // The flag is captured before restrictPropertyOverride builds the narrower context, so
        // both field reads use the caller's original setting.
        boolean allowPropertyOverride = parsingContext.getAllowPropertyOverride();
        ParsingContext parsingContextRestrictPropertyOverride = ParsingContextKt.restrictPropertyOverride(parsingContext);
        // A null parent template passes null for both fields. id is read with readField, while
        // params is read with readOptionalField.
        return new ActionTemplate(JsonFieldParser.readField(parsingContextRestrictPropertyOverride, jSONObject, "id", allowPropertyOverride, actionTemplate != null ? actionTemplate.idField : null), JsonFieldParser.readOptionalField(parsingContextRestrictPropertyOverride, jSONObject, "params", allowPropertyOverride, actionTemplate != null ? actionTemplate.paramsField : null));
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        ActionTemplate actionTemplate = (ActionTemplate) obj;
        JSONObject jSONObject = new JSONObject();
        JsonFieldParser.writeField(parsingContext, jSONObject, "id", actionTemplate.idField);
        JsonFieldParser.writeField(parsingContext, jSONObject, "params", actionTemplate.paramsField);
        return jSONObject;
    }
}

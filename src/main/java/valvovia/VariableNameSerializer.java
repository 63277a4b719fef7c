/*
 * Converts SizeVariablesTemplate to and from JSON through two optional fields,
 * height_variable_name and width_variable_name. serialize writes both fields. deserialize reads
 * each field with a context that restricts property override. It passes the original override flag
 * and the parent template's value, if there is a parent, as the fallback.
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

public final class VariableNameSerializer implements Serializer, TemplateDeserializer {
    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        SizeVariablesTemplate template = (SizeVariablesTemplate) obj;
        JSONObject json = new JSONObject();
        JsonFieldParser.writeField(parsingContext, json, "height_variable_name", template.heightVariableName);
        JsonFieldParser.writeField(parsingContext, json, "width_variable_name", template.widthVariableName);
        return json;
    }

    @Override // com.yandex.div.serialization.TemplateDeserializer
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        SizeVariablesTemplate parent = (SizeVariablesTemplate) entityTemplate;
        JSONObject json = (JSONObject) obj;
        // The flag must be read before restricting the context, because the restricted context
        // would no longer report the caller's setting.
        boolean allowPropertyOverride = parsingContext.getAllowPropertyOverride();
        ParsingContext restrictedContext = ParsingContextKt.restrictPropertyOverride(parsingContext);
        // With a null parent there is no fallback, so a missing field comes only from the JSON.
        return new SizeVariablesTemplate(JsonFieldParser.readOptionalField(restrictedContext, json, "height_variable_name",
                allowPropertyOverride, parent != null ? parent.heightVariableName : null),
                JsonFieldParser.readOptionalField(restrictedContext, json, "width_variable_name", allowPropertyOverride,
                parent != null ? parent.widthVariableName : null));
    }
}

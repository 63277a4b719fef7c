/*
 * Converts a name/value template between a JSONObject and a NamedValueTemplate, reading and
 * writing both fields as string expression fields. When deserialize is given a parent template,
 * that template's name and value go to the parser as the fallback argument of each read.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class NamedValueTemplateSerializer implements Serializer, TemplateDeserializer {
    @Override // com.yandex.div.serialization.TemplateDeserializer
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        // A null template is allowed; only in that case are both fallback arguments null.
        NamedValueTemplate namedValueTemplate = (NamedValueTemplate) entityTemplate;
        JSONObject jSONObject = (JSONObject) obj;
        // The override flag comes from the original context, and the restricted context made next
        // is the one used for both reads.
        boolean allowPropertyOverride = parsingContext.getAllowPropertyOverride();
        ParsingContext restrictPropertyOverride = ParsingContextKt.restrictPropertyOverride(parsingContext);
        return new NamedValueTemplate(JsonFieldParser.readFieldWithExpression(restrictPropertyOverride, jSONObject, "name", TypeHelpersKt.TYPE_HELPER_STRING, allowPropertyOverride, namedValueTemplate != null ? namedValueTemplate.name : null), JsonFieldParser.readFieldWithExpression(restrictPropertyOverride, jSONObject, "value", TypeHelpersKt.TYPE_HELPER_STRING, allowPropertyOverride, namedValueTemplate != null ? namedValueTemplate.value : null));
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        // obj must be a NamedValueTemplate; each call fills a new JSONObject with its name and
        // value.
        NamedValueTemplate namedValueTemplate = (NamedValueTemplate) obj;
        JSONObject jSONObject = new JSONObject();
        JsonFieldParser.writeExpressionField(parsingContext, jSONObject, "name", namedValueTemplate.name);
        JsonFieldParser.writeExpressionField(parsingContext, jSONObject, "value", namedValueTemplate.value);
        return jSONObject;
    }
}

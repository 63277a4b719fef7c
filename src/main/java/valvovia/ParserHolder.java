/*
 * Converts a two-field template between JSON and TextValueTemplate. deserialize reads an optional
 * text expression and a required value expression, and serialize writes the same two keys back.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.TypeHelper;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParserHolder implements Serializer, TemplateDeserializer {
    @Override // com.yandex.div.serialization.TemplateDeserializer
    public final EntityTemplate deserialize(ParsingContext context, EntityTemplate template, Object o) throws JSONException {
        TextValueTemplate textValueTemplate = (TextValueTemplate) template;
        JSONObject data = (JSONObject) o;
        boolean allowPropertyOverride = context.getAllowPropertyOverride();
        ParsingContext restrictedContext = ParsingContextKt.restrictPropertyOverride(context);
        TypeHelper helper = TypeHelpersKt.TYPE_HELPER_STRING;
        return new TextValueTemplate(JsonFieldParser.readOptionalFieldWithExpression(restrictedContext, data, "text", helper, allowPropertyOverride, textValueTemplate != null ? textValueTemplate.textField : null), JsonFieldParser.readFieldWithExpression(restrictedContext, data, "value", helper, allowPropertyOverride, textValueTemplate != null ? textValueTemplate.valueField : null));
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext context, Object o) {
        TextValueTemplate value = (TextValueTemplate) o;
        JSONObject jSONObject = new JSONObject();
        JsonFieldParser.writeExpressionField(context, jSONObject, "text", value.textField);
        JsonFieldParser.writeExpressionField(context, jSONObject, "value", value.valueField);
        return jSONObject;
    }
}

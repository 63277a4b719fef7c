/*
 * Converts between JSON objects and RegexValidatorTemplate in the div serialization framework.
 * Reading takes four fields: an optional "allow_empty" boolean, the expression strings "label_id"
 * and "pattern", and a plain "variable" field. When a template is given, each field falls back to
 * that template's value. Writing emits the same fields plus type "regex", and the interface
 * methods only cast and delegate.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegexValidatorSerializer implements Serializer, TemplateDeserializer {
    public static RegexValidatorTemplate parseRegex(ParsingContext context, RegexValidatorTemplate regexValidatorTemplate, JSONObject json) throws JSONException {
        // The override flag comes from the caller's context, while the field reads use the
        // restricted copy.
        boolean allowPropertyOverride = context.getAllowPropertyOverride();
        ParsingContext restrictPropertyOverride = ParsingContextKt.restrictPropertyOverride(context);
        // allow_empty is the only optional field and is converted with ANY_TO_BOOLEAN. label_id
        // and pattern are read through the non-optional reader and may be expressions. variable
        // uses readField, so expressions are not supported for it. A null template gives null
        // fallbacks for all four fields.
        return new RegexValidatorTemplate(JsonFieldParser.readOptionalFieldWithExpression(restrictPropertyOverride, json, "allow_empty", TypeHelpersKt.TYPE_HELPER_BOOLEAN, allowPropertyOverride, regexValidatorTemplate != null ? regexValidatorTemplate.allowEmpty : null, ParsingConvertersKt.ANY_TO_BOOLEAN), JsonFieldParser.readFieldWithExpression(restrictPropertyOverride, json, "label_id", TypeHelpersKt.TYPE_HELPER_STRING, allowPropertyOverride, regexValidatorTemplate != null ? regexValidatorTemplate.labelId : null), JsonFieldParser.readFieldWithExpression(restrictPropertyOverride, json, "pattern", TypeHelpersKt.TYPE_HELPER_STRING, allowPropertyOverride, regexValidatorTemplate != null ? regexValidatorTemplate.pattern : null), JsonFieldParser.readField(restrictPropertyOverride, json, "variable", allowPropertyOverride, regexValidatorTemplate != null ? regexValidatorTemplate.variable : null));
    }

    public static JSONObject writeRegex(ParsingContext context, RegexValidatorTemplate template) {
        JSONObject json = new JSONObject();
        JsonFieldParser.writeExpressionField(context, json, "allow_empty", template.allowEmpty);
        JsonFieldParser.writeExpressionField(context, json, "label_id", template.labelId);
        JsonFieldParser.writeExpressionField(context, json, "pattern", template.pattern);
        // Unlike the offset serializer, the type tag is added after the other fields through
        // JsonPropertyParser rather than being placed in the new object.
        JsonPropertyParser.write(context, json, "type", "regex");
        JsonFieldParser.writeField(context, json, "variable", template.variable);
        return json;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext context, EntityTemplate template, Object data) throws JSONException {
        // data must be a JSONObject; a null template is accepted because parseRegex checks for it.
        return parseRegex(context, (RegexValidatorTemplate) template, (JSONObject) data);
    }

    @Override
    public final Object serialize(ParsingContext context, Object value) {
        return writeRegex(context, (RegexValidatorTemplate) value);
    }
}

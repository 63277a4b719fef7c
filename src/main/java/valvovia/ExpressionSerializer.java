/*
 * Converts expression validator templates between JSON and ExpressionValidatorTemplate for the
 * parsing framework. deserialize casts its arguments and delegates to parseExpression, and
 * serialize delegates to toJson. Both directions use the same four keys, and only the writing
 * direction adds a fixed type of expression.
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

public final class ExpressionSerializer implements Serializer, TemplateDeserializer {
    /**
     * The override flag is taken from the caller's context before restrictPropertyOverride derives
     * the context used for every read. allow_empty and condition are boolean expressions, label_id
     * is a string expression and variable is a plain field. Each read also receives the template's
     * matching field, or null when no template is given.
     */
    public static ExpressionValidatorTemplate parseExpression(ParsingContext context, ExpressionValidatorTemplate template, JSONObject json) throws JSONException {
        boolean allowPropertyOverride = context.getAllowPropertyOverride();
        ParsingContext restrictedContext = ParsingContextKt.restrictPropertyOverride(context);
        return new ExpressionValidatorTemplate(JsonFieldParser.readOptionalFieldWithExpression(restrictedContext, json, "allow_empty", TypeHelpersKt.TYPE_HELPER_BOOLEAN, allowPropertyOverride, (template == null ? null : template.allowEmpty), ParsingConvertersKt.ANY_TO_BOOLEAN), JsonFieldParser.readFieldWithExpression(restrictedContext, json, "condition", TypeHelpersKt.TYPE_HELPER_BOOLEAN, allowPropertyOverride, (template == null ? null : template.condition), ParsingConvertersKt.ANY_TO_BOOLEAN), JsonFieldParser.readFieldWithExpression(restrictedContext, json, "label_id", TypeHelpersKt.TYPE_HELPER_STRING, allowPropertyOverride, (template == null ? null : template.labelId)), JsonFieldParser.readField(restrictedContext, json, "variable", allowPropertyOverride, (template == null ? null : template.variable)));
    }

    /**
     * Writes the same keys plus type set to expression. The template must not be null, since its
     * fields are read directly.
     */
    public static JSONObject toJson(ParsingContext context, ExpressionValidatorTemplate template) {
        JSONObject json = new JSONObject();
        JsonFieldParser.writeExpressionField(context, json, "allow_empty", template.allowEmpty);
        JsonFieldParser.writeExpressionField(context, json, "condition", template.condition);
        JsonFieldParser.writeExpressionField(context, json, "label_id", template.labelId);
        JsonPropertyParser.write(context, json, "type", "expression");
        JsonFieldParser.writeField(context, json, "variable", template.variable);
        return json;
    }

    @Override  // com.yandex.div.serialization.TemplateDeserializer
    public EntityTemplate deserialize(ParsingContext context, EntityTemplate template, Object data) throws JSONException {
        return ExpressionSerializer.parseExpression(context, ((ExpressionValidatorTemplate)template), ((JSONObject)data));
    }

    @Override  // com.yandex.div.serialization.Serializer
    public Object serialize(ParsingContext context, Object value) {
        return ExpressionSerializer.toJson(context, ((ExpressionValidatorTemplate)value));
    }
}

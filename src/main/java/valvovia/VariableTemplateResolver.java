/*
 * Parses a variable-setter entity from JSON against its template. It uses the Div parser helpers
 * and the typed-value resolver and parser held in templates.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class VariableTemplateResolver implements TemplateResolver {
    public final ComponentHolder2 templates;

    public VariableTemplateResolver(ComponentHolder2 templates) {
        this.templates = templates;
    }

    public final VariableSetter parse(ParsingContext context, VariableSetterTemplate template, JSONObject data) throws JSONException {
        // Fields resolve in the order key, value, variable_name, and any JSONException from a
        // resolver propagates. The setter's constructor takes variableName before value.
        Expression key = JsonFieldResolver.resolveExpression(context, template.key, data, "key", TypeHelpersKt.TYPE_HELPER_STRING);
        TypedValue value = (TypedValue) JsonFieldResolver.resolveOptional(context, template.value, data, "value", this.templates.typedValueResolver, this.templates.typedValueParser);
        Expression variableName = JsonFieldResolver.resolveExpression(context, template.variableName, data, "variable_name", TypeHelpersKt.TYPE_HELPER_STRING);
        return new VariableSetter(key, variableName, value);
    }

    @Override // com.yandex.div.serialization.TemplateResolver
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object data) throws JSONException {
        // The casts make resolve fail with ClassCastException unless it is given a
        // VariableSetterTemplate and a JSONObject.
        return parse(parsingContext, (VariableSetterTemplate) entityTemplate, (JSONObject) data);
    }
}

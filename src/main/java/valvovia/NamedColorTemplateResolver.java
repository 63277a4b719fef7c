/*
 * A Div template resolver that builds a NamedColor from JSON. It takes the "name" string and the
 * "value" colour expression, each resolved against its matching field of a PairFieldTemplate.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class NamedColorTemplateResolver implements TemplateResolver {
    @Override // com.yandex.div.serialization.TemplateResolver
    public final Object resolve(ParsingContext context, EntityTemplate template, Object data) throws JSONException {
        PairFieldTemplate pairTemplate = (PairFieldTemplate) template;
        JSONObject json = (JSONObject) data;
        // The template's width field supplies the fallback for "name".
        String name = (String) JsonFieldResolver.resolve(context, pairTemplate.width, json, "name");
        // The template's height field backs "value", which is type-checked as a colour and
        // converted from string to colour int.
        Expression expression = JsonFieldResolver.resolveExpression(context, pairTemplate.height, json, "value", TypeHelpersKt.TYPE_HELPER_COLOR, ParsingConvertersKt.STRING_TO_COLOR_INT);
        return new NamedColor(expression, name);
    }
}

/*
 * Div template resolver that turns a JSON object into a NamedArrayValue. It reads a "name" string
 * and a "value" expression typed as a JSON array, and uses the NamedArrayValueTemplate's fields as
 * fallbacks.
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

public final class NamedValueTemplateResolver implements TemplateResolver {
    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        NamedArrayValueTemplate template = (NamedArrayValueTemplate) entityTemplate;
        JSONObject jSONObject = (JSONObject) obj;
        // The template's name field is passed with the JSON so the resolver can fill in a value
        // the object lacks.
        String name = (String) JsonFieldResolver.resolve(parsingContext, template.name, jSONObject, "name");
        // The value must resolve to an expression of a JSON array. The constructor below takes the
        // value first and the name second.
        Expression value = JsonFieldResolver.resolveExpression(parsingContext, template.value, jSONObject, "value",
                TypeHelpersKt.TYPE_HELPER_JSON_ARRAY);
        return new NamedArrayValue(value, name);
    }
}

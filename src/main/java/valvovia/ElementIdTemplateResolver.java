/*
 * Reads the element_id key of the JSON object as a string-typed expression through the div parser,
 * passing the template's field along, and wraps the result in an ExpressionValue. The casts
 * require the template to be a FieldTemplateWrapper and the data to be a JSONObject, and parse
 * failures propagate as JSONException.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class ElementIdTemplateResolver implements TemplateResolver {
    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate template, Object obj) throws JSONException {
        FieldTemplateWrapper fieldTemplateWrapper = (FieldTemplateWrapper) template;
        JSONObject jSONObject = (JSONObject) obj;
        return new ExpressionValue(JsonFieldResolver.resolveExpression(parsingContext, fieldTemplateWrapper.field, jSONObject, "element_id", TypeHelpersKt.TYPE_HELPER_STRING));
    }
}

/*
 * Turns a URI entity template and its JSON data into a UriValue. It resolves the "value" field as
 * an expression using the URI type helper and the any-to-URI converter.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class UriTemplateResolver implements TemplateResolver {
    @Override
    public final Object resolve(ParsingContext context, EntityTemplate entityTemplate, Object data) throws JSONException {
        // Another template type, or data that is not a JSONObject, makes these casts throw
        // ClassCastException.
        UriEntityTemplate template = (UriEntityTemplate) entityTemplate;
        JSONObject json = (JSONObject) data;
        return new UriValue(JsonFieldResolver.resolveExpression(context,template.expression,json,"value",TypeHelpersKt.TYPE_HELPER_URI, ParsingConvertersKt.ANY_TO_URI));
    }
}

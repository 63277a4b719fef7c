/*
 * Turns a localized-text template plus its JSON into a LocalizedText, resolving the "locale" and
 * "raw_text_variable" fields against the template's stored values.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalizedTextTemplateResolver implements TemplateResolver {
    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        LocalizedTextTemplate localizedTextTemplate = (LocalizedTextTemplate) entityTemplate;
        JSONObject jSONObject = (JSONObject) obj;
        // locale is resolved as an optional string expression, while raw_text_variable goes
        // through plain resolve and is cast to String.
        return new LocalizedText(JsonFieldResolver.resolveOptionalExpression(parsingContext, localizedTextTemplate.locale, jSONObject, "locale", TypeHelpersKt.TYPE_HELPER_STRING), (String) JsonFieldResolver.resolve(parsingContext, localizedTextTemplate.rawTextVariable, jSONObject, "raw_text_variable"));
    }
}

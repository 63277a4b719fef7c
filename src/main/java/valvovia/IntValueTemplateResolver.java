/*
 * Turns a parsed IntValueTemplate plus its JSON data into an IntValue by resolving the template's
 * value under the key "value".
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

public final class IntValueTemplateResolver implements TemplateResolver {
    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate template, Object data) throws JSONException {
        IntValueTemplate intValueTemplate = (IntValueTemplate) template;
        JSONObject jSONObject = (JSONObject) data;
        // The field is resolved as an int-typed expression: numbers are converted by NUMBER_TO_INT
        // and checked by ResponseUtils.VALIDATOR, and a JSONException from resolution propagates
        // to the caller.
        return new IntValue(JsonFieldResolver.resolveExpression(parsingContext, intValueTemplate.value, jSONObject, "value", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, ResponseUtils.VALIDATOR));
    }
}

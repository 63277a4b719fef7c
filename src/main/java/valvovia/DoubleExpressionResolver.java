/*
 * Turns a DoubleValueTemplate and its JSON object into a DoubleValue by resolving the template's
 * "value" field as a double expression.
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

public final class DoubleExpressionResolver implements TemplateResolver {
    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        // The template must be a DoubleValueTemplate and obj a JSONObject, or the casts throw
        // ClassCastException; the field is resolved with the double type helper and the
        // number-to-double converter, and any JSONException reaches the caller.
        return new DoubleValue(JsonFieldResolver.resolveExpression(parsingContext, ((DoubleValueTemplate) entityTemplate).value, (JSONObject) obj, "value", TypeHelpersKt.TYPE_HELPER_DOUBLE, ParsingConvertersKt.NUMBER_TO_DOUBLE));
    }
}

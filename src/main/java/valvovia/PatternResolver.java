/*
 * Builds a ColorValue from the "pattern" field of a JSON object, resolved as a string expression
 * using the template's field.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class PatternResolver implements TemplateResolver {

    @Override
    public final Object resolve(ParsingContext p0, EntityTemplate entityTemplate, Object obj) throws JSONException {
        // The template must be a JsonSerializableTemplate and the data a JSONObject, or the casts
        // throw ClassCastException.
        return new ColorValue(JsonFieldResolver.resolveExpression(p0, ((JsonSerializableTemplate) entityTemplate).field, (JSONObject) obj, "pattern", TypeHelpersKt.TYPE_HELPER_STRING));
    }
}

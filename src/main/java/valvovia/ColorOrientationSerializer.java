/*
 * Converts a template that has an optional "color" field and an optional "orientation" field to
 * and from JSON. Either field may be a literal or an expression. Reading goes through a context
 * restricted from overriding properties, while the caller's original override flag is passed to
 * each field read. When a parent template is given, its fields serve as fallbacks. Writing uses
 * the reverse converters for the same two keys.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class ColorOrientationSerializer implements Serializer, TemplateDeserializer {
    /**
     * entityTemplate may be null; each field then has no fallback and is read from the JSON alone.
     */
    @Override // com.yandex.div.serialization.TemplateDeserializer
    public EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        ColorOrientationTemplate colorOrientationTemplate = (ColorOrientationTemplate) entityTemplate;
        boolean allowPropertyOverride = parsingContext.getAllowPropertyOverride();
        JSONObject jSONObject = (JSONObject) obj;
        // Nested reads get the restricted context, but the flag captured above still decides
        // whether these two fields may be overridden.
        ParsingContext restrictPropertyOverride = ParsingContextKt.restrictPropertyOverride(parsingContext);
        return new ColorOrientationTemplate(JsonFieldParser.readOptionalFieldWithExpression(restrictPropertyOverride, jSONObject, "color", TypeHelpersKt.TYPE_HELPER_COLOR, allowPropertyOverride, colorOrientationTemplate != null ? colorOrientationTemplate.color : null, ParsingConvertersKt.STRING_TO_COLOR_INT), JsonFieldParser.readOptionalFieldWithExpression(restrictPropertyOverride, jSONObject, "orientation", ExpressionDefaults5.orientationTypes, allowPropertyOverride, colorOrientationTemplate != null ? colorOrientationTemplate.orientation : null, Converters.STRING_TO_ORIENTATION));
    }

    /**
     * Writes both fields through the context's expression-aware writer, colour ints back to
     * strings and orientations back to their string form.
     */
    @Override // com.yandex.div.serialization.Serializer
    public Object serialize(ParsingContext parsingContext, Object obj) {
        ColorOrientationTemplate colorOrientationTemplate = (ColorOrientationTemplate) obj;
        JSONObject jSONObject = new JSONObject();
        JsonFieldParser.writeExpressionField(parsingContext, jSONObject, "color", colorOrientationTemplate.color, ParsingConvertersKt.COLOR_INT_TO_STRING);
        JsonFieldParser.writeExpressionField(parsingContext, jSONObject, "orientation", colorOrientationTemplate.orientation, Converters.ORIENTATION_TO_STRING);
        return jSONObject;
    }
}

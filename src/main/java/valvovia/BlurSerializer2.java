/*
 * Reads and writes the JSON for a blur template, which has a single radius field. readTemplate
 * parses radius as an int that may be an expression: numbers are converted to int, RadiusValidator
 * checks the value, and the parent template's radius is the fallback. writeTemplate writes radius
 * and a "type" of "blur". deserialize and serialize are the interface entry points; they only cast
 * their arguments and delegate to these two static methods.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class BlurSerializer2 implements Serializer, TemplateDeserializer {
    public static BlurTemplate readTemplate(ParsingContext context, BlurTemplate parent, JSONObject data) throws JSONException {
        // The override flag is taken from the caller's context before it is restricted, and this
        // saved value is what readFieldWithExpression receives, while parsing runs with the
        // restricted context.
        boolean allowPropertyOverride = context.getAllowPropertyOverride();
        ParsingContext restrictedContext = ParsingContextKt.restrictPropertyOverride(context);
        // With no parent template, null is passed as the fallback for radius.
        return new BlurTemplate(JsonFieldParser.readFieldWithExpression(restrictedContext, data, "radius",
                TypeHelpersKt.TYPE_HELPER_INT, allowPropertyOverride, parent != null ? parent.radius : null,
                ParsingConvertersKt.NUMBER_TO_INT, RadiusValidator.INSTANCE));
    }

    public static JSONObject writeTemplate(ParsingContext context, BlurTemplate value) {
        JSONObject jSONObject = new JSONObject();
        JsonFieldParser.writeExpressionField(context, jSONObject, "radius", value.radius);
        JsonPropertyParser.write(context, jSONObject, "type", "blur");
        return jSONObject;
    }

    @Override // com.yandex.div.serialization.TemplateDeserializer
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate template, Object obj)
            throws JSONException {
        // The casts throw ClassCastException if the template is not a BlurTemplate or the data is
        // not a JSONObject.
        return readTemplate(parsingContext, (BlurTemplate) template, (JSONObject) obj);
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        // Serialization is only defined for BlurTemplate values; any other object fails the cast.
        return writeTemplate(parsingContext, (BlurTemplate) obj);
    }
}

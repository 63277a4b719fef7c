/*
 * Converts circle shape templates between JSON and PlaybackTemplate. readCircle reads optional
 * background_color, radius and stroke, falling back to a parent template's fields. writeCircle
 * emits the same three fields plus a type tag of circle. The generic Serializer and
 * TemplateDeserializer entry points cast their arguments and delegate to these two methods, with
 * radius and stroke conversion taken from serializers held by the provider.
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

public final class CircleJsonSerializer implements Serializer, TemplateDeserializer {
    public final ComponentHolder2 provider;

    public CircleJsonSerializer(ComponentHolder2 provider) {
        this.provider = provider;
    }

    public final PlaybackTemplate readCircle(ParsingContext context, PlaybackTemplate parent, JSONObject data) throws JSONException {
        // The override flag is read from the caller's context before the restricted context is
        // derived. The field reads then use the restricted context while still honouring the
        // caller's setting.
        boolean allowPropertyOverride = context.getAllowPropertyOverride();
        ParsingContext restrictPropertyOverride = ParsingContextKt.restrictPropertyOverride(context);
        // Each field falls back to the parent's value when a parent exists and to null otherwise.
        // Color strings go through STRING_TO_COLOR_INT, the inverse of the COLOR_INT_TO_STRING
        // converter used on write.
        return new PlaybackTemplate(JsonFieldParser.readOptionalFieldWithExpression(restrictPropertyOverride, data, "background_color", TypeHelpersKt.TYPE_HELPER_COLOR, allowPropertyOverride, parent != null ? parent.backgroundColor : null, ParsingConvertersKt.STRING_TO_COLOR_INT), JsonFieldParser.readOptionalField(restrictPropertyOverride, data, "radius", allowPropertyOverride, parent != null ? parent.radius : null, this.provider.radiusSerializer), JsonFieldParser.readOptionalField(restrictPropertyOverride, data, "stroke", allowPropertyOverride, parent != null ? parent.stroke : null, this.provider.strokeSerializer));
    }

    public final JSONObject writeCircle(ParsingContext context, PlaybackTemplate value) {
        JSONObject jSONObject = new JSONObject();
        JsonFieldParser.writeExpressionField(context, jSONObject, "background_color", value.backgroundColor, ParsingConvertersKt.COLOR_INT_TO_STRING);
        JsonFieldParser.writeField(context, jSONObject, "radius", value.radius, this.provider.radiusSerializer);
        JsonFieldParser.writeField(context, jSONObject, "stroke", value.stroke, this.provider.strokeSerializer);
        // The type tag is written after the data fields and is not read back by readCircle.
        JsonPropertyParser.write(context, jSONObject, "type", "circle");
        return jSONObject;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        // The casts throw ClassCastException if the object is not a JSONObject or the template is
        // not a PlaybackTemplate.
        return readCircle(parsingContext, (PlaybackTemplate) entityTemplate, (JSONObject) obj);
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return writeCircle(parsingContext, (PlaybackTemplate) obj);
    }
}

/*
 * Converts a color variable template between JSON and PairFieldTemplate for the div parser.
 * fromJson reads "name" as a plain field and "value" as a color that may be an expression, turning
 * color strings into ints. toJson writes both back with a fixed "type" of "color". The deserialize
 * and serialize overrides only cast their arguments and forward them to these two methods.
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

public final class ColorTemplateSerializer implements Serializer, TemplateDeserializer {
    /**
     * The override flag is read from the original context before it is restricted. Each field
     * falls back to the matching field of the parent template when one is given.
     */
    public static PairFieldTemplate fromJson(ParsingContext context, PairFieldTemplate template, JSONObject json) throws JSONException {
        boolean allowPropertyOverride = context.getAllowPropertyOverride();
        ParsingContext restrictedContext = ParsingContextKt.restrictPropertyOverride(context);
        // The name is stored in the width field and the color value in the height field, and
        // toJson reads them back from the same slots.
        return new PairFieldTemplate(JsonFieldParser.readField(restrictedContext, json, "name", allowPropertyOverride, template != null ? template.width : null), JsonFieldParser.readFieldWithExpression(restrictedContext, json, "value", TypeHelpersKt.TYPE_HELPER_COLOR, allowPropertyOverride, template != null ? template.height : null, ParsingConvertersKt.STRING_TO_COLOR_INT));
    }

    public static JSONObject toJson(ParsingContext context, PairFieldTemplate value) {
        JSONObject json = new JSONObject();
        JsonFieldParser.writeField(context, json, "name", value.width);
        JsonPropertyParser.write(context, json, "type", "color");
        JsonFieldParser.writeExpressionField(context, json, "value", value.height, ParsingConvertersKt.COLOR_INT_TO_STRING);
        return json;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext context, EntityTemplate template, Object data) throws JSONException {
        return fromJson(context, (PairFieldTemplate) template, (JSONObject) data);
    }

    @Override
    public final Object serialize(ParsingContext context, Object value) {
        return toJson(context, (PairFieldTemplate) value);
    }
}

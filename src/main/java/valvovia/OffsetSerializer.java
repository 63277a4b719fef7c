/*
 * Converts between JSON objects and OffsetTemplate in the div serialization framework. Reading
 * takes a single "value" integer field, which may be an expression and may fall back to an
 * existing template's value. Writing produces an object with type "offset" and that value. The
 * interface methods only cast their arguments and delegate to the two static helpers.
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

public final class OffsetSerializer implements Serializer, TemplateDeserializer {
    public static OffsetTemplate parseOffset(ParsingContext context, OffsetTemplate offsetTemplate, JSONObject json) throws JSONException {
        // The override flag is read from the caller's context before restriction; only the
        // restricted context is passed to the field reader.
        boolean allowPropertyOverride = context.getAllowPropertyOverride();
        ParsingContext restrictPropertyOverride = ParsingContextKt.restrictPropertyOverride(context);
        // "value" is read as an int. It may be an expression; numbers are converted with
        // NUMBER_TO_INT and checked by valueValidator. When a template is given, its value is
        // passed as the fallback, and a null template passes null.
        return new OffsetTemplate(JsonFieldParser.readFieldWithExpression(restrictPropertyOverride, json, "value", TypeHelpersKt.TYPE_HELPER_INT, allowPropertyOverride, offsetTemplate != null ? offsetTemplate.value : null, ParsingConvertersKt.NUMBER_TO_INT, ViewBindingUtils.valueValidator));
    }

    public static JSONObject writeOffset(ParsingContext context, OffsetTemplate template) {
        // Starts the object with type "offset", so the written JSON names its own variant.
        JSONObject json = AttributeOperator.newJsonObject(context, "type", "offset");
        JsonFieldParser.writeExpressionField(context, json, "value", template.value);
        return json;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext context, EntityTemplate template, Object data) throws JSONException {
        // data must be a JSONObject. template may be null or an OffsetTemplate, because
        // parseOffset handles null.
        return parseOffset(context, (OffsetTemplate) template, (JSONObject) data);
    }

    @Override
    public final Object serialize(ParsingContext context, Object value) {
        return writeOffset(context, (OffsetTemplate) value);
    }
}

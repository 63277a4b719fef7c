/*
 * Converts URL variable templates between JSON and UrlTemplate. parseTemplate reads the name field
 * and a URI-typed value expression, passing each reader the parent's matching field, or null when
 * there is no parent. toJson writes the name, a fixed type of "url" and the value rendered as a
 * string. The interface methods only cast and delegate, so a non-UrlTemplate or non-JSONObject
 * argument throws ClassCastException.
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

public final class UrlTemplateSerializer implements Serializer, TemplateDeserializer {

    @Override
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate parent, Object json)
            throws JSONException {
        return UrlTemplateSerializer.parseTemplate(parsingContext, (UrlTemplate) parent, (JSONObject) json);
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object value) {
        return UrlTemplateSerializer.toJson(parsingContext, (UrlTemplate) value);
    }

    public static UrlTemplate parseTemplate(ParsingContext parsingContext, UrlTemplate parent, JSONObject json) throws JSONException {
        // The override flag is read from the incoming context before it is restricted, and only
        // the restricted context goes to the field readers.
        boolean topLevel = parsingContext.getAllowPropertyOverride();
        ParsingContext context = ParsingContextKt.restrictPropertyOverride(parsingContext);
        return new UrlTemplate(JsonFieldParser.readField(context, json, "name", topLevel, parent != null ? parent.name : null),
                JsonFieldParser.readFieldWithExpression(context, json, "value", TypeHelpersKt.TYPE_HELPER_URI, topLevel, parent != null ? parent.value : null, ParsingConvertersKt.ANY_TO_URI));
    }

    public static JSONObject toJson(ParsingContext parsingContext, UrlTemplate value) {
        JSONObject json = new JSONObject();
        JsonFieldParser.writeField(parsingContext, json, "name", value.name);
        // The type tag is written on output only; parseTemplate never reads it.
        JsonPropertyParser.write(parsingContext, json, "type", "url");
        JsonFieldParser.writeExpressionField(parsingContext, json, "value", value.value, ParsingConvertersKt.URI_TO_STRING);
        return json;
    }
}

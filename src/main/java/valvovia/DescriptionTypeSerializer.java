/*
 * Converts a description-type model to and from JSON through the library's expression and property
 * helpers. Reading takes an optional string expression under "description" and an optional kind
 * under "type", mapped from its string form by an enum converter. Writing puts the same two keys
 * back, turning the kind into a string. The Object-typed deserialize and serialize overrides cast
 * their argument and forward to the typed methods.
 */
package valvovia;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class DescriptionTypeSerializer implements Serializer, Deserializer {
    public DescriptionTypeModel deserialize(ParsingContext context, JSONObject data) throws JSONException {
        DescriptionKind descriptionKind;
        // A missing "type" comes back from readOptional as null and is replaced with
        // DescriptionKindDefaults.DEFAULT, so the model is built with the default kind rather than
        // null.
        return new DescriptionTypeModel(JsonExpressionParser.readOptionalExpression(context, data, "description", TypeHelpersKt.TYPE_HELPER_STRING), (descriptionKind = (DescriptionKind) JsonPropertyParser.readOptional(context, data, "type", EnumConverters.DESCRIPTION_KIND_FROM_STRING)) == null ? DescriptionKindDefaults.DEFAULT : descriptionKind);
    }

    public JSONObject serialize(ParsingContext context, DescriptionTypeModel value) {
        JSONObject jSONObject = new JSONObject();
        JsonExpressionParser.writeExpression(context, jSONObject, "description", value.description);
        JsonPropertyParser.write(context, jSONObject, "type", value.type, EnumConverters.DESCRIPTION_KIND_TO_STRING);
        return jSONObject;
    }

    @Override // com.yandex.div.serialization.Deserializer
    public final Object deserialize(ParsingContext parsingContext, Object obj) throws JSONException {
        // A data argument that is not a JSONObject fails here with a ClassCastException before any
        // parsing starts.
        return deserialize(parsingContext, (JSONObject) obj);
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return serialize(parsingContext, (DescriptionTypeModel) obj);
    }
}

/*
 * Converts NamedType to and from a JSONObject with exactly two keys, "name" and "type", so the
 * output of serialize can be read back by deserialize.
 */
package valvovia;

import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class NamedTypeJsonConverter implements Serializer, Deserializer {
    @Override // com.yandex.div.serialization.Deserializer
    public final Object deserialize(ParsingContext parsingContext, Object obj) throws JSONException {
        JSONObject jSONObject = (JSONObject) obj;
        // Reads "name" as a plain string. The "type" value goes through
        // NamedTypeConverters.READER, and both reads go through JsonPropertyParser with the given
        // parsing context, which may throw JSONException.
        return new NamedType((String) JsonPropertyParser.read(parsingContext, jSONObject, "name"), (TypeValue) JsonPropertyParser.read(parsingContext, jSONObject, "type", NamedTypeConverters.READER));
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        NamedType namedType = (NamedType) obj;
        JSONObject jSONObject = new JSONObject();
        JsonPropertyParser.write(parsingContext, jSONObject, "name", namedType.name);
        // Writes the type with WRITER, which mirrors the READER used when reading.
        JsonPropertyParser.write(parsingContext, jSONObject, "type", namedType.type, NamedTypeConverters.WRITER);
        return jSONObject;
    }
}

/*
 * Serializes a dashed stroke style as a JSON object that holds only the entry "type": "dashed",
 * written through the built-in parsing context.
 */
package valvovia;

import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class DashedStyle implements JSONSerializable, JsonTemplate {
    @Override // com.yandex.div.json.JSONSerializable
    public final JSONObject writeToJSON() {
        // The serializer from the built-in component is only null-checked through getClass. The
        // JSON object is written directly.
        DashedStyleSerializer value = (DashedStyleSerializer) BuiltInParserKt.getBuiltInParserComponent().A7.getValue();
        ParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
        value.getClass();
        JSONObject jSONObject = new JSONObject();
        JsonPropertyParser.write(context, jSONObject, "type", "dashed");
        return jSONObject;
    }
}

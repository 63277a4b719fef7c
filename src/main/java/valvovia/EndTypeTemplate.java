/*
 * Serializes a fixed JSON template whose only property is type, set to "end", giving
 * {"type":"end"}.
 */
package valvovia;

import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class EndTypeTemplate implements JSONSerializable, JsonTemplate {

    @Override
    public final JSONObject writeToJSON() {
        // Resolves the lazily created serializer before writing.
        BuiltInParserKt.getBuiltInParserComponent().D9.getValue();
        // The built-in parsing context is handed to the property writer, which puts the field into
        // the new object.
        ParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
        JSONObject json = new JSONObject();
        JsonPropertyParser.write(context, json, "type", "end");
        return json;
    }
}

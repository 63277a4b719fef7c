/*
 * Template that serializes to a JSON object holding only a type property set to modal; the
 * built-in parser is fetched, but no other properties are written.
 */
package valvovia;

import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class ModalTemplate implements JSONSerializable, JsonTemplate {
    @Override // com.yandex.div.json.JSONSerializable
    public final JSONObject writeToJSON() {
        ModalTemplateParser parser = (ModalTemplateParser) BuiltInParserKt.getBuiltInParserComponent().N8.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        parser.getClass();
        JSONObject jsonObject = new JSONObject();
        JsonPropertyParser.write(builtInParsingContext, jsonObject, "type", "modal");
        return jsonObject;
    }
}

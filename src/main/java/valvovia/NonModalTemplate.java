/*
 * Template with no fields whose JSON form is an object holding only type "non_modal", so every
 * instance writes an equal object.
 */
package valvovia;

import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class NonModalTemplate implements JSONSerializable, JsonTemplate {
    @Override
    public final JSONObject writeToJSON() {
        NonModalTemplateParser parser = (NonModalTemplateParser) BuiltInParserKt.getBuiltInParserComponent().Q8.getValue();
        ParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
        parser.getClass();
        JSONObject object = new JSONObject();
        // The property is written through JsonPropertyParser with the built-in parsing context.
        JsonPropertyParser.write(context, object, "type", "non_modal");
        return object;
    }
}

/*
 * Wraps one Field as a JSON template. Serializing it delegates to the built-in parser component's
 * StringBasedTypeConverter, which writes this template using the built-in parsing context.
 */
package valvovia;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class FieldJsonTemplate implements JSONSerializable, JsonTemplate {
    public final Field field;

    public FieldJsonTemplate(Field field) {
        this.field = field;
    }

    @Override // com.yandex.div.json.JSONSerializable
    public final JSONObject writeToJSON() {
        // The converter is fetched from the shared built-in parser component on every call rather
        // than held by the template.
        StringBasedTypeConverter stringBasedTypeConverter = (StringBasedTypeConverter) BuiltInParserKt.getBuiltInParserComponent().L5.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        stringBasedTypeConverter.getClass();
        return StringBasedTypeConverter.writeJson(builtInParsingContext, this);
    }
}

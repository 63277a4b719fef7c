/*
 * Holds three template fields and turns itself into JSON by handing itself to a
 * SerializableTemplateParser.
 */
package valvovia;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class SerializableTemplate implements JSONSerializable, JsonTemplate {
    public final Field first;
    public final Field second;
    public final Field third;

    public SerializableTemplate(Field field, Field field2, Field field3) {
        this.first = field;
        this.second = field2;
        this.third = field3;
    }

    @Override
    public final JSONObject writeToJSON() {
        // The parser is a lazy value on the shared built-in component; the cast fails if that
        // value has another type, and writing uses the built-in parsing context.
        return ((SerializableTemplateParser) BuiltInParserKt.getBuiltInParserComponent().X.getValue())
                .write(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}

/*
 * Holds two template fields and serializes itself to JSON by handing itself to TemplateSerializer
 * with the library's built-in parsing context; the layout of the resulting object is decided
 * entirely by that serializer.
 */
package valvovia;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class ParsedTemplate implements JSONSerializable, JsonTemplate {
    public final Field primaryField;
    public final Field secondaryField;

    public ParsedTemplate(Field field, Field field2) {
        this.primaryField = field;
        this.secondaryField = field2;
    }

    @Override
    public final JSONObject writeToJSON() {
        TemplateSerializer templateSerializer = (TemplateSerializer) BuiltInParserKt.getBuiltInParserComponent().i1.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        return TemplateSerializer.serialize(builtInParsingContext, this);
    }
}

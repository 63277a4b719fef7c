package valvovia;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

/**
 * Holds one template Field and serializes by delegating to FocusElementSerializer with the
 * built-in parsing context.
 */
public final class FieldTemplateWrapper implements JSONSerializable, JsonTemplate {
    public final Field field;

    public FieldTemplateWrapper(Field field) {
        this.field = field;
    }

    @Override // com.yandex.div.json.JSONSerializable
    public final JSONObject writeToJSON() {
        // The serializer instance is looked up from the shared built-in component and only
        // null-checked.
        FocusElementSerializer focusElementSerializer = (FocusElementSerializer) BuiltInParserKt.getBuiltInParserComponent().p0.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        focusElementSerializer.getClass();
        // The static toJson receives this whole wrapper rather than just the field, so it reads
        // the field from the wrapper.
        return FocusElementSerializer.toJson(builtInParsingContext, this);
    }
}

/*
 * Converts a focus-element template, which holds a single "element_id" field, to and from JSON
 * with the div parsing helpers. toJson writes element_id as a field that may hold an expression,
 * plus a fixed "type" of "focus_element". serialize only casts its argument and delegates to
 * toJson. deserialize reads element_id back as a string field, using the parent template's field
 * as the fallback when a template is given.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class FocusElementSerializer implements Serializer, TemplateDeserializer {
    public static JSONObject toJson(ParsingContext parsingContext, FieldTemplateWrapper fieldTemplateWrapper) {
        JSONObject jSONObject = new JSONObject();
        JsonFieldParser.writeExpressionField(parsingContext, jSONObject, "element_id", fieldTemplateWrapper.field);
        JsonPropertyParser.write(parsingContext, jSONObject, "type", "focus_element");
        return jSONObject;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        FieldTemplateWrapper template = (FieldTemplateWrapper) entityTemplate;
        JSONObject data = (JSONObject) obj;
        // The override flag is read from the context as the caller passed it, before
        // restrictPropertyOverride derives the context used for reading, so
        // readFieldWithExpression receives the caller's setting.
        boolean hasPropertyOverride = parsingContext.getAllowPropertyOverride();
        // With a null template there is no parent field to inherit, so null is passed as the
        // fallback.
        return new FieldTemplateWrapper(JsonFieldParser.readFieldWithExpression(ParsingContextKt.restrictPropertyOverride(parsingContext), data, "element_id", TypeHelpersKt.TYPE_HELPER_STRING, hasPropertyOverride, template != null ? template.field : null));
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return toJson(parsingContext, (FieldTemplateWrapper) obj);
    }
}

/*
 * Converts text template data to and from JSON for the Div serialization layer. Serialization
 * writes the actions, images and ranges lists through parsers held by the template holder, then
 * the text expression. Deserialization reads the same four keys, offering each matching field of a
 * parent template as the fallback when a parent is given, and builds a new template data object
 * from the results.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class TextTemplateSerializer implements Serializer, TemplateDeserializer {
    /**
     * Supplies the list parsers for actions, images and ranges. Serialize and deserialize use the
     * same parser for each key, so the two directions agree.
     */
    public final TemplateHolder templates;

    public TextTemplateSerializer(TemplateHolder templates) {
        this.templates = templates;
    }

    @Override
    public Object serialize(ParsingContext parsingContext, Object value) {
        // The value is cast to TextTemplateData without a check; any other type fails with a
        // ClassCastException.
        return toJson(parsingContext, (TextTemplateData) value);
    }

    public JSONObject toJson(ParsingContext parsingContext, TextTemplateData data) {
        // Keys are written in the order actions, images, ranges, text; each list uses its own
        // parser from the template holder.
        JSONObject json = new JSONObject();
        JsonFieldParser.writeListField(parsingContext, json, "actions", data.actions, this.templates.actionTemplateParser);
        JsonFieldParser.writeListField(parsingContext, json, "images", data.images, this.templates.imageTemplateParser);
        JsonFieldParser.writeListField(parsingContext, json, "ranges", data.ranges, this.templates.rangeTemplateParser);
        JsonFieldParser.writeExpressionField(parsingContext, json, "text", data.text);
        return json;
    }

    @Override // com.yandex.div.serialization.TemplateDeserializer
    public EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        TextTemplateData textTemplateData = (TextTemplateData) entityTemplate;
        JSONObject json = (JSONObject) obj;
        // The override flag is read from the incoming context before the restricted context is
        // derived. Each field read receives the caller's own setting as a separate argument
        // alongside the restricted context.
        boolean allowPropertyOverride = parsingContext.getAllowPropertyOverride();
        ParsingContext restrictPropertyOverride = ParsingContextKt.restrictPropertyOverride(parsingContext);
        // For each key the parent template's field is passed as the fallback. When there is no
        // parent template, null is passed in all four positions.
        return new TextTemplateData(JsonFieldParser.readOptionalListField(restrictPropertyOverride, json, "actions", allowPropertyOverride, textTemplateData != null ? textTemplateData.actions : null, this.templates.actionTemplateParser), JsonFieldParser.readOptionalListField(restrictPropertyOverride, json, "images", allowPropertyOverride, textTemplateData != null ? textTemplateData.images : null, this.templates.imageTemplateParser), JsonFieldParser.readOptionalListField(restrictPropertyOverride, json, "ranges", allowPropertyOverride, textTemplateData != null ? textTemplateData.ranges : null, this.templates.rangeTemplateParser), JsonFieldParser.readFieldWithExpression(restrictPropertyOverride, json, "text", TypeHelpersKt.TYPE_HELPER_STRING, allowPropertyOverride, textTemplateData != null ? textTemplateData.text : null));
    }
}

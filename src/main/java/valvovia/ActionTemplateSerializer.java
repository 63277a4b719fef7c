/*
 * Converts ActionTemplate objects to and from JSON under three keys. "action" and "actions" go
 * through the parent component's lazyResolver in both directions, while "text" is an expression
 * field read as a string. serialize is the Serializer entry point and simply delegates to toJson.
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

public final class ActionTemplateSerializer implements Serializer, TemplateDeserializer {
    /**
     * Supplies the lazyResolver for the nested action and actions fields, both when writing and
     * when reading.
     */
    public final ComponentHolder2 parentComponent;

    public ActionTemplateSerializer(ComponentHolder2 parentComponent) {
        this.parentComponent = parentComponent;
    }

    public final JSONObject toJson(ParsingContext parsingContext, ActionTemplate template) {
        JSONObject json = new JSONObject();
        JsonFieldParser.writeField(parsingContext, json, "action", template.action, this.parentComponent.lazyResolver);
        JsonFieldParser.writeListField(parsingContext, json, "actions", template.actions, this.parentComponent.lazyResolver);
        JsonFieldParser.writeExpressionField(parsingContext, json, "text", template.text);
        return json;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate parent, Object data) throws JSONException {
        ActionTemplate actionTemplate = (ActionTemplate) parent;
        JSONObject json = (JSONObject) data;
        // The override flag is read from the incoming context before restrictPropertyOverride
        // makes its copy. The caller's setting therefore governs these three fields, while the
        // field readers receive only the restricted copy.
        boolean allowPropertyOverride = parsingContext.getAllowPropertyOverride();
        ParsingContext restrictPropertyOverride = ParsingContextKt.restrictPropertyOverride(parsingContext);
        // Each field falls back to the matching field of the parent template. With a null parent,
        // every fallback is null.
        return new ActionTemplate(JsonFieldParser.readOptionalField(restrictPropertyOverride, json, "action", allowPropertyOverride, actionTemplate != null ? actionTemplate.action : null, this.parentComponent.lazyResolver), JsonFieldParser.readOptionalListField(restrictPropertyOverride, json, "actions", allowPropertyOverride, actionTemplate != null ? actionTemplate.actions : null, this.parentComponent.lazyResolver), JsonFieldParser.readFieldWithExpression(restrictPropertyOverride, json, "text", TypeHelpersKt.TYPE_HELPER_STRING, allowPropertyOverride, actionTemplate != null ? actionTemplate.text : null));
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        // An object that is not an ActionTemplate fails here with ClassCastException before any
        // JSON is written.
        return toJson(parsingContext, (ActionTemplate) obj);
    }
}

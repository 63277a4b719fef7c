/*
 * Converts a stretch template between JSON and StretchTemplate in both directions, covering two
 * fields. item_spacing is read and written through the parser held in itemSpacingTemplate.
 * max_visible_items is an integer that may be given as an expression and must pass
 * maxVisibleItemsValidator. deserialize and serialize only cast their arguments and forward them
 * to resolve and toJson.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class StretchTemplateParser implements Serializer, TemplateDeserializer {
    public final ComponentHolder2 itemSpacingTemplate;

    public StretchTemplateParser(ComponentHolder2 componentHolder) {
        this.itemSpacingTemplate = componentHolder;
    }

    public final StretchTemplate resolve(ParsingContext parsingContext, StretchTemplate stretchTemplate, JSONObject jSONObject) throws JSONException {
        // The override flag is read from the caller's context before the restricted copy is made,
        // so both field readers still receive the caller's setting.
        boolean allowPropertyOverride = parsingContext.getAllowPropertyOverride();
        ParsingContext restrictedContext = ParsingContextKt.restrictPropertyOverride(parsingContext);
        // Each field reader gets the matching field of the parent template as its fallback, or
        // null when no parent is given; numbers are converted with NUMBER_TO_INT before
        // validation.
        return new StretchTemplate(JsonFieldParser.readOptionalField(restrictedContext, jSONObject, "item_spacing", allowPropertyOverride, stretchTemplate != null ? stretchTemplate.itemSpacing : null, this.itemSpacingTemplate.itemSpacingParser), JsonFieldParser.readOptionalFieldWithExpression(restrictedContext, jSONObject, "max_visible_items", TypeHelpersKt.TYPE_HELPER_INT, allowPropertyOverride, stretchTemplate != null ? stretchTemplate.maxVisibleItems : null, ParsingConvertersKt.NUMBER_TO_INT, StretchValidators.maxVisibleItemsValidator));
    }

    public final JSONObject toJson(ParsingContext parsingContext, StretchTemplate stretchTemplate) {
        JSONObject jSONObject = new JSONObject();
        JsonFieldParser.writeField(parsingContext, jSONObject, "item_spacing", stretchTemplate.itemSpacing, this.itemSpacingTemplate.itemSpacingParser);
        JsonFieldParser.writeExpressionField(parsingContext, jSONObject, "max_visible_items", stretchTemplate.maxVisibleItems);
        // The type field is always written with the fixed value stretch, next to the two data
        // fields.
        JsonPropertyParser.write(parsingContext, jSONObject, "type", "stretch");
        return jSONObject;
    }

    @Override // com.yandex.div.serialization.TemplateDeserializer
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        // Arguments that are not a StretchTemplate and a JSONObject fail with ClassCastException.
        return resolve(parsingContext, (StretchTemplate) entityTemplate, (JSONObject) obj);
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return toJson(parsingContext, (StretchTemplate) obj);
    }
}

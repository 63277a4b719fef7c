/*
 * Converts a DirectionsTemplate to and from JSON through the div parsing helpers, covering five
 * optional string-expression fields: down, forward, left, right and up. toJson, which serialize
 * calls, writes the five fields in that order. deserialize reads each field again and passes the
 * matching field of a parent template, when one is given, to every read.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.TypeHelper;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class DirectionsTemplateParser implements Serializer, TemplateDeserializer {
    /**
     * Each field is written under the JSON key of the same name.
     */
    public static JSONObject toJson(ParsingContext parsingContext, DirectionsTemplate directionsTemplate) {
        JSONObject json = new JSONObject();
        JsonFieldParser.writeExpressionField(parsingContext, json, "down", directionsTemplate.down);
        JsonFieldParser.writeExpressionField(parsingContext, json, "forward", directionsTemplate.forward);
        JsonFieldParser.writeExpressionField(parsingContext, json, "left", directionsTemplate.left);
        JsonFieldParser.writeExpressionField(parsingContext, json, "right", directionsTemplate.right);
        JsonFieldParser.writeExpressionField(parsingContext, json, "up", directionsTemplate.up);
        return json;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        // entityTemplate may be null, which means no parent; obj must be a JSONObject, or the cast
        // throws ClassCastException.
        DirectionsTemplate directionsTemplate = (DirectionsTemplate) entityTemplate;
        JSONObject json = (JSONObject) obj;
        // The override flag is read from the caller's context before restrictPropertyOverride
        // derives the context that the five reads receive, so each read gets the caller's original
        // setting as its own argument.
        boolean allowPropertyOverride = parsingContext.getAllowPropertyOverride();
        ParsingContext restrictedContext = ParsingContextKt.restrictPropertyOverride(parsingContext);
        TypeHelper typeHelper = TypeHelpersKt.TYPE_HELPER_STRING;
        // Every read uses the string type helper and gets the parent's field of the same name, or
        // null when there is no parent; the results go to the constructor in the order down,
        // forward, left, right, up.
        return new DirectionsTemplate(JsonFieldParser.readOptionalFieldWithExpression(restrictedContext, json, "down", typeHelper, allowPropertyOverride, directionsTemplate != null ? directionsTemplate.down : null), JsonFieldParser.readOptionalFieldWithExpression(restrictedContext, json, "forward", typeHelper, allowPropertyOverride, directionsTemplate != null ? directionsTemplate.forward : null), JsonFieldParser.readOptionalFieldWithExpression(restrictedContext, json, "left", typeHelper, allowPropertyOverride, directionsTemplate != null ? directionsTemplate.left : null), JsonFieldParser.readOptionalFieldWithExpression(restrictedContext, json, "right", typeHelper, allowPropertyOverride, directionsTemplate != null ? directionsTemplate.right : null), JsonFieldParser.readOptionalFieldWithExpression(restrictedContext, json, "up", typeHelper, allowPropertyOverride, directionsTemplate != null ? directionsTemplate.up : null));
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return toJson(parsingContext, (DirectionsTemplate) obj);
    }
}

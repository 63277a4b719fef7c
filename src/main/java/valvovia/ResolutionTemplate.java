/*
 * Reads and writes the JSON for a resolution template with integer height and width. deserialize
 * reads both fields, which may be expressions, falls back to the parent template's values when a
 * parent is given, converts numbers to int and checks each field with its validator from
 * SharedHelpers. serialize writes height, the fixed type resolution, and width.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelper;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResolutionTemplate implements Serializer, TemplateDeserializer {
    @Override
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate template, Object data) throws JSONException {
        ResolutionTemplateEntity parent = (ResolutionTemplateEntity) template;
        JSONObject jSONObject = (JSONObject) data;
        // The override flag comes from the caller's context before restrictPropertyOverride builds
        // the context used for reading, so each field read still gets the caller's setting.
        boolean allowPropertyOverride = parsingContext.getAllowPropertyOverride();
        ParsingContext restrictedContext = ParsingContextKt.restrictPropertyOverride(parsingContext);
        TypeHelper helper = TypeHelpersKt.TYPE_HELPER_INT;
        Function1 converter = ParsingConvertersKt.NUMBER_TO_INT;
        // A null parent gives each field no inherited value; height is read before width.
        return new ResolutionTemplateEntity(JsonFieldParser.readFieldWithExpression(restrictedContext, jSONObject, "height", helper, allowPropertyOverride, parent != null ? parent.height : null, converter, SharedHelpers.heightValidator), JsonFieldParser.readFieldWithExpression(restrictedContext, jSONObject, "width", helper, allowPropertyOverride, parent != null ? parent.width : null, converter, SharedHelpers.widthValidator));
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object value) {
        ResolutionTemplateEntity entity = (ResolutionTemplateEntity) value;
        JSONObject jSONObject = new JSONObject();
        JsonFieldParser.writeExpressionField(parsingContext, jSONObject, "height", entity.height);
        // type is always written as resolution, and deserialize does not read it back.
        JsonPropertyParser.write(parsingContext, jSONObject, "type", "resolution");
        JsonFieldParser.writeExpressionField(parsingContext, jSONObject, "width", entity.width);
        return jSONObject;
    }
}

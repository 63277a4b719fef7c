/*
 * Converts an integer template to and from JSON. Writing sets the type property to integer and
 * writes the value expression field. Reading builds a new IntegerTemplate from the value field,
 * handing the parent template's value to the field reader as well. serialize and deserialize are
 * the interface entry points: each casts its arguments and throws ClassCastException on other
 * types.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class IntegerTemplateCodec implements Serializer, TemplateDeserializer {
    public static JSONObject toJson(ParsingContext context, IntegerTemplate value) {
        // writeTypeProperty creates the JSON object that is filled and returned, so the type
        // property is written before the value field.
        JSONObject jSONObjectWriteTypeProperty = AttributeOperator.writeTypeProperty(context, "type", "integer");
        JsonFieldParser.writeExpressionField(context, jSONObjectWriteTypeProperty, "value", value.value);
        return jSONObjectWriteTypeProperty;
    }

    @Override // com.yandex.div.serialization.TemplateDeserializer
    public final EntityTemplate deserialize(ParsingContext context, EntityTemplate template, Object data) throws JSONException {
        IntegerTemplate integerTemplate = (IntegerTemplate) template;
        JSONObject jSONObject = (JSONObject) data;
        // The override flag is read from the caller's context before restrictPropertyOverride
        // derives the context given to the field reader. The original flag goes to the reader as
        // its own argument.
        boolean allowPropertyOverride = context.getAllowPropertyOverride();
        ParsingContext restrictedContext = ParsingContextKt.restrictPropertyOverride(context);
        // With a null parent template no fallback expression is passed. Otherwise the parent's
        // value goes in, and the number read from JSON is converted with NUMBER_TO_INT.
        return new IntegerTemplate(JsonFieldParser.readFieldWithExpression(restrictedContext, jSONObject, "value", TypeHelpersKt.TYPE_HELPER_INT,
                allowPropertyOverride, integerTemplate != null ? integerTemplate.value : null, ParsingConvertersKt.NUMBER_TO_INT));
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext context, Object value) {
        return toJson(context, (IntegerTemplate) value);
    }
}

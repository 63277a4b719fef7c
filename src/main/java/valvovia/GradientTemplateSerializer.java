/*
 * Reads and writes gradient templates as JSON with three fields: an integer "angle", a "color_map"
 * list and a "colors" expression list. resolve parses each field from the JSONObject, passing the
 * matching field of an optional parent template, and builds a new FieldsSerializable from the
 * three results. serializeGradient writes the same three fields plus a fixed "type". The interface
 * methods deserialize and serialize only cast and delegate, so callers must pass a
 * FieldsSerializable and, when reading, a JSONObject.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.internal.template.Field;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class GradientTemplateSerializer implements Serializer, TemplateDeserializer {
    public final ComponentHolder2 helpers;

    public GradientTemplateSerializer(ComponentHolder2 componentHolder2) {
        this.helpers = componentHolder2;
    }

    public final FieldsSerializable resolve(ParsingContext parsingContext, FieldsSerializable fieldsSerializable, JSONObject jSONObject) throws JSONException {
        // The override setting is captured from the incoming context before the restricted context
        // is derived, and each read below receives this captured value.
        boolean allowPropertyOverride = parsingContext.getAllowPropertyOverride();
        ParsingContext restrictPropertyOverride = ParsingContextKt.restrictPropertyOverride(parsingContext);
        // When a parent template is given, its firstField is passed as the parent value for
        // "angle"; JSON numbers are converted to int and must pass validatorFive.
        Field readOptionalFieldWithExpression = JsonFieldParser.readOptionalFieldWithExpression(restrictPropertyOverride, jSONObject, "angle", TypeHelpersKt.TYPE_HELPER_INT, allowPropertyOverride, fieldsSerializable != null ? fieldsSerializable.firstField : null, ParsingConvertersKt.NUMBER_TO_INT, DivDefaults2.validatorFive);
        Field field = fieldsSerializable != null ? fieldsSerializable.secondField : null;
        SynchronizedLazyImpl synchronizedLazyImpl = this.helpers.colorMapParser;
        ItemListValidator listValidator = DivDefaults2.validatorSeven;
        // color_map items are parsed with the shared colorMapParser from helpers, and the
        // resulting list is checked by validatorSeven.
        Field readOptionalListField = JsonFieldParser.readOptionalListField(restrictPropertyOverride, jSONObject, "color_map", allowPropertyOverride, field, synchronizedLazyImpl, listValidator);
        // colors arrive as strings and are converted to color ints; on write they go back through
        // COLOR_INT_TO_STRING.
        Field readOptionalExpressionListField = JsonFieldParser.readOptionalExpressionListField(restrictPropertyOverride, jSONObject, "colors", TypeHelpersKt.TYPE_HELPER_COLOR, allowPropertyOverride, fieldsSerializable != null ? fieldsSerializable.thirdField : null, ParsingConvertersKt.STRING_TO_COLOR_INT, DivDefaults2.validatorSix);
        return new FieldsSerializable(readOptionalFieldWithExpression, readOptionalListField, readOptionalExpressionListField);
    }

    public final JSONObject serializeGradient(ParsingContext parsingContext, FieldsSerializable fieldsSerializable) {
        JSONObject jSONObject = new JSONObject();
        JsonFieldParser.writeExpressionField(parsingContext, jSONObject, "angle", fieldsSerializable.firstField);
        JsonFieldParser.writeListField(parsingContext, jSONObject, "color_map", fieldsSerializable.secondField, this.helpers.colorMapParser);
        JsonFieldParser.writeExpressionListField(parsingContext, jSONObject, "colors", fieldsSerializable.thirdField, ParsingConvertersKt.COLOR_INT_TO_STRING);
        // The type key is written last and is always "gradient", whatever the three fields hold.
        JsonPropertyParser.write(parsingContext, jSONObject, "type", "gradient");
        return jSONObject;
    }

    @Override // com.yandex.div.serialization.TemplateDeserializer
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        return resolve(parsingContext, (FieldsSerializable) entityTemplate, (JSONObject) obj);
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return serializeGradient(parsingContext, (FieldsSerializable) obj);
    }
}

/*
 * Converts a blur value between JSON and its ServiceDelegate form, where only an integer "radius"
 * expression is carried. parseBlur and writeBlur do the conversion, and deserialize and serialize
 * cast the untyped object and hand it to them.
 */
package valvovia;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class BlurSerializer implements Serializer, Deserializer {
    public BlurSerializer() {
    }

    public static ServiceDelegate parseBlur(ParsingContext context, JSONObject data) throws JSONException {
        // The radius is read as an expression, converted from a number to an int and checked by
        // SampleSizeCalculator.RADIUS_VALIDATOR before it is wrapped in a ServiceDelegate.
        return new ServiceDelegate(JsonExpressionParser.readExpression(context, data, "radius", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, SampleSizeCalculator.RADIUS_VALIDATOR));
    }

    public static JSONObject writeBlur(ParsingContext context, ServiceDelegate value) {
        JSONObject jSONObject = new JSONObject();
        JsonExpressionParser.writeExpression(context, jSONObject, "radius", value.radius);
        // The "type" key is written as "blur" next to the radius, but parseBlur never reads it
        // back.
        JsonPropertyParser.write(context, jSONObject, "type", "blur");
        return jSONObject;
    }

    @Override // com.yandex.div.serialization.Deserializer
    public final Object deserialize(ParsingContext parsingContext, Object obj) throws JSONException {
        return parseBlur(parsingContext, (JSONObject) obj);
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return writeBlur(parsingContext, (ServiceDelegate) obj);
    }
}

/*
 * Converts a dashed stroke style to and from JSON. Reading ignores the input object's fields and
 * returns a fresh style. Writing returns what AttributeOperator.write produces for a type key set
 * to dashed.
 */
package valvovia;

import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONObject;

public final class DashedSerializer implements Serializer, Deserializer {
    @Override
    public final Object deserialize(ParsingContext parsingContext, Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        return new DashedStrokeStyle();
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        DashedStrokeStyle dashedStrokeStyle = (DashedStrokeStyle) obj;
        return AttributeOperator.write(parsingContext, "type", "dashed");
    }
}

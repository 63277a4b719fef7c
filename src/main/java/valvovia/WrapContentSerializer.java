/*
 * Converts the Div "wrap_content" size in both directions.
 */
package valvovia;

import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONObject;

public final class WrapContentSerializer implements Serializer, Deserializer {
    @Override // com.yandex.div.serialization.Deserializer
    public final Object deserialize(ParsingContext context, Object data) {
        JSONObject json = (JSONObject) data;
        // The result never depends on the JSON contents.
        return new WrapContentDiv();
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext context, Object value) {
        WrapContentDiv div = (WrapContentDiv) value;
        // Writes only the "type" field, since this value carries no other data.
        return AttributeOperator.writeField(context, "type", "wrap_content");
    }
}

/*
 * A div value of kind wrap_content with no fields of its own: it hashes by its class and
 * serializes to a JSON object that holds only a type.
 */
package valvovia;

import com.yandex.div.data.Hashable;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class WrapContentDiv implements JSONSerializable, Hashable {
    public Integer cachedHash;

    @Override
    public final int hash() {
        // The hash depends only on the class, so every instance computes the same value. The value
        // is cached after the first call.
        Integer cached = this.cachedHash;
        if (cached != null) {
            return cached.intValue();
        }
        int hashCode = KClassProvider.instance.getKotlinClass(WrapContentDiv.class).hashCode();
        this.cachedHash = Integer.valueOf(hashCode);
        return hashCode;
    }

    @Override
    public final JSONObject writeToJSON() {
        WrapContentSerializer serializer = (WrapContentSerializer) BuiltInParserKt.getBuiltInParserComponent().h5.getValue();
        ParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
        JSONObject json = new JSONObject();
        // The result is the object {"type":"wrap_content"} and nothing else.
        JsonPropertyParser.write(context, json, "type", "wrap_content");
        return json;
    }
}

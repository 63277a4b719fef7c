/*
 * Dashed stroke style with no fields of its own. It serializes to a JSON object holding only type
 * "dashed", and it hashes by its Kotlin class.
 */
package valvovia;

import com.yandex.div.data.Hashable;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import kotlin.jvm.internal.Reflection;
import org.json.JSONObject;

public final class DashedStrokeStyle implements JSONSerializable, Hashable {
    /**
     * Filled by the first hash() call and null until then.
     */
    public Integer cachedHash;

    @Override
    public final int hash() {
        Number number = this.cachedHash;
        if (number != null) {
            return number.intValue();
        }
        // The value depends only on the class, so every instance gets the same hash. The cache
        // only saves repeating the reflection lookup.
        int hashCode = Reflection.getOrCreateKotlinClass(DashedStrokeStyle.class).hashCode();
        this.cachedHash = Integer.valueOf(hashCode);
        return hashCode;
    }

    @Override
    public final JSONObject writeToJSON() {
        // The serializer is looked up and null-checked through getClass. The output is then
        // written directly with the single type property.
        DashedSerializer value = (DashedSerializer) BuiltInParserKt.getBuiltInParserComponent().z7.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        value.getClass();
        JSONObject jSONObject = new JSONObject();
        JsonPropertyParser.write(builtInParsingContext, jSONObject, "type", "dashed");
        return jSONObject;
    }
}

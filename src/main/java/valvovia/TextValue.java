/*
 * Wraps one string as a serializable, hashable value. Its hash is computed lazily and cached. JSON
 * output is delegated to the built-in variable template through the built-in parsing context.
 */
package valvovia;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class TextValue implements JSONSerializable, Hashable, StringValueHolder {
    /**
     * Null until hash is first called, then holds the computed value; the field is never reset.
     */
    public Integer cachedHash;

    public final String value;

    public TextValue(String value) {
        this.value = value;
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final int hash() {
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        // The hash combines the class's f8a.a.b lookup hash with the string's hash. Because value
        // is final, caching is consistent, but unsynchronized calls from several threads may each
        // compute it.
        int hash = f8a.a.b(TextValue.class).hashCode() + this.value.hashCode();
        this.cachedHash = Integer.valueOf(hash);
        return hash;
    }

    @Override
    public final JSONObject writeToJSON() {
        // The template comes from the built-in parser component each call; serialize is static and
        // receives this object with the built-in context.
        DivVariableJsonTemplate divVariableJsonTemplate = (DivVariableJsonTemplate) BuiltInParserKt.getBuiltInParserComponent().K5.getValue();
        ParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
        divVariableJsonTemplate.getClass();
        return DivVariableJsonTemplate.serialize(context, this);
    }
}

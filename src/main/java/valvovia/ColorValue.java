/*
 * Wraps one color expression. It computes a memoized hash from its class and that expression, and
 * serializes itself to JSON through the built-in parsing context and ColorValueSerializer.
 */
package valvovia;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import kotlin.jvm.internal.Reflection;
import org.json.JSONObject;

public final class ColorValue implements JSONSerializable, Hashable {

    public Integer cachedHash;
    public final Expression color;

    public ColorValue(Expression color) {
        this.color = color;
    }

    @Override
    public final int hash() {
        // Computed once and cached; color is final, so the cached hash stays valid for the life of
        // the object.
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        int hashCode = Reflection.getOrCreateKotlinClass(ColorValue.class).hashCode() + this.color.hashCode();
        this.cachedHash = Integer.valueOf(hashCode);
        return hashCode;
    }

    @Override
    public final JSONObject writeToJSON() {
        // Reads the parser component's m4 value before fetching the context; the value itself is
        // discarded.
        BuiltInParserKt.getBuiltInParserComponent().m4.getValue();
        ParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
        return ColorValueSerializer.toJson(context, this);
    }
}

/*
 * Immutable pair of div expressions, primary and an optional secondary, that can be hashed and
 * written to JSON. The hash is computed once and cached, and serialization goes through the
 * library's built-in parsing context.
 */
package valvovia;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import kotlin.jvm.internal.Reflection;
import org.json.JSONObject;

public final class ExpressionPairData2 implements JSONSerializable, Hashable {
    public final Expression primary;
    public final Expression secondary;
    /**
     * Null until hash() first runs, then holds the cached result.
     */
    public Integer cachedHash;

    public ExpressionPairData2(Expression primary, Expression secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Sums the Kotlin class's hash, primary's hash and secondary's hash, using 0 when secondary is
     * null. primary must be non-null. Later calls return the cached value, because both
     * expressions are final.
     */
    @Override
    public final int hash() {
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        int hashCode = Reflection.getOrCreateKotlinClass(ExpressionPairData2.class).hashCode() + this.primary.hashCode();
        Expression expression = this.secondary;
        int hashCode2 = hashCode + (expression != null ? expression.hashCode() : 0);
        this.cachedHash = Integer.valueOf(hashCode2);
        return hashCode2;
    }

    @Override
    public final JSONObject writeToJSON() {
        // Serialization goes through ExpressionPairSerializer.serialize with the built-in parsing
        // context, so the JSON shape is defined there.
        ExpressionPairSerializer serializer = (ExpressionPairSerializer) BuiltInParserKt.getBuiltInParserComponent().M0.getValue();
        ParsingContext parsingContext = BuiltInParserKt.getBuiltInParsingContext();
        return ExpressionPairSerializer.serialize(parsingContext, this);
    }
}

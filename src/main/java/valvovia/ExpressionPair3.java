/*
 * Pairs two expressions as a value that is JSON-serializable and hashable. hash adds the Kotlin
 * class hash to both expressions' hashes and caches the sum. writeToJSON hands the pair and the
 * shared built-in parsing context to PairJsonWriter.write.
 */
package valvovia;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import kotlin.jvm.internal.Reflection;
import org.json.JSONObject;

public final class ExpressionPair3 implements JSONSerializable, Hashable {

    public final Expression first;

    public final Expression second;

    public ExpressionPair3(Expression first, Expression second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Null until hash first runs; after that it holds the sum, which later calls return without
     * recomputing.
     */
    public Integer cachedHash;

    @Override
    public int
    hash() {
        Integer cachedHash = this.cachedHash;
        if (cachedHash != null) {
            return cachedHash.intValue();
        }
        int result = Reflection.getOrCreateKotlinClass(ExpressionPair3.class).hashCode();
        // The parts are added, so a pair with first and second swapped gets the same hash.
        result += first.hashCode();
        result += second.hashCode();
        this.cachedHash = Integer.valueOf(result);
        return result;
    }

    @Override
    public JSONObject
    writeToJSON() {
        PairJsonWriter pairJsonWriter = (PairJsonWriter) BuiltInParserKt.getBuiltInParserComponent().h1.getValue();
        ParsingContext logger = BuiltInParserKt.getBuiltInParsingContext();
        return PairJsonWriter.write(logger, this);
    }
}

/*
 * Pair of expressions that writes itself to JSON through the serializer taken from the built-in
 * parser component. It also supplies a content hash that is computed once and then reused.
 */
package valvovia;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class ExpressionPair2 implements JSONSerializable, Hashable {

    public final Expression first;

    public final Expression second;

    public Integer cachedHash;

    public ExpressionPair2(Expression first, Expression second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final int hash() {
        // Once cachedHash is set, it is returned without recomputing, because nothing here ever
        // clears it.
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        // The hash is the sum of the class token's hashCode and the hashCodes of both expressions.
        int iHashCode = f8a.a.b(ExpressionPair2.class).hashCode() + this.first.hashCode();
        int iHashCode2 = this.second.hashCode() + iHashCode;
        this.cachedHash = Integer.valueOf(iHashCode2);
        return iHashCode2;
    }

    @Override
    public final JSONObject writeToJSON() {
        // The serializer comes from the shared parser component and is used with the built-in
        // parsing context; getClass only guards against a null serializer.
        ExpressionPair2Serializer serializer = (ExpressionPair2Serializer) BuiltInParserKt.getBuiltInParserComponent().Y0.getValue();
        ParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
        serializer.getClass();
        return ExpressionPair2Serializer.toJson(context, this);
    }
}

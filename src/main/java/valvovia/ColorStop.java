/*
 * Holds a pair of color and position expressions that serializes to a JSON object with color and
 * position fields. The hash combines both expressions with the Kotlin class hash. It is computed
 * on the first call and then kept in cachedHash. Because both fields are final, the cached value
 * stays consistent with them.
 */
package valvovia;

import com.yandex.div.data.Hashable;
import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import kotlin.jvm.internal.Reflection;
import org.json.JSONObject;

public final class ColorStop implements JSONSerializable, Hashable {
    /**
     * Null until hash first runs; afterwards it holds the value every later call returns.
     */
    public Integer cachedHash;
    public final Expression color;
    public final Expression position;

    public ColorStop(Expression color, Expression expression) {
        this.color = color;
        this.position = expression;
    }

    @Override // com.yandex.div.data.Hashable
    public final int hash() {
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        // The class hash is mixed in, so the result depends on the type as well as on the two
        // expressions.
        int hash = this.position.hashCode() + this.color.hashCode() + Reflection.getOrCreateKotlinClass(ColorStop.class).hashCode();
        this.cachedHash = hash;
        return hash;
    }

    @Override // com.yandex.div.json.JSONSerializable
    public final JSONObject writeToJSON() {
        ColorStopJsonWriter jsonWriter = (ColorStopJsonWriter) BuiltInParserKt.getBuiltInParserComponent().r6.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        jsonWriter.getClass();
        JSONObject jSONObject = new JSONObject();
        // Color goes through COLOR_INT_TO_STRING, so the JSON carries the color as a string rather
        // than an int; position is written without a converter.
        JsonExpressionParser.writeExpression(builtInParsingContext, jSONObject, "color", this.color, ParsingConvertersKt.COLOR_INT_TO_STRING);
        JsonExpressionParser.writeExpression(builtInParsingContext, jSONObject, "position", this.position);
        return jSONObject;
    }
}

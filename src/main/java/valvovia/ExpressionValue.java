/*
 * Wraps a single div Expression so it can be hashed and written back to JSON. hash adds the Kotlin
 * class's hash to the expression's hashCode and memoises the sum in hashCache, so later calls skip
 * the work. writeToJSON hands this value to the built-in ExpressionSerializer with the built-in
 * parsing context.
 */
package valvovia;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import kotlin.jvm.internal.Reflection;
import org.json.JSONObject;

public final class ExpressionValue implements JSONSerializable, Hashable {
  public Integer hashCache;
  public final Expression expression;

  public ExpressionValue(Expression expression) {
    this.expression = expression;
  }

  @Override // com.yandex.div.data.Hashable
  public final int hash() {
    // A null cache means not yet computed; because the field is public, resetting it to null makes
    // the next call recompute.
    Integer num = this.hashCache;
    if (num != null) {
      return num.intValue();
    }
    // int addition wraps on overflow, which still gives a usable hash.
    int hashCode = Reflection.getOrCreateKotlinClass(ExpressionValue.class).hashCode() + this.expression.hashCode();
    this.hashCache = Integer.valueOf(hashCode);
    return hashCode;
  }

  @Override // com.yandex.div.json.JSONSerializable
  public final JSONObject writeToJSON() {
    ExpressionSerializer serializer = (ExpressionSerializer) BuiltInParserKt.getBuiltInParserComponent().o0.getValue();
    ParsingContext parsingContext = BuiltInParserKt.getBuiltInParsingContext();
    serializer.getClass();
    return ExpressionSerializer.toJson(parsingContext, this);
  }
}

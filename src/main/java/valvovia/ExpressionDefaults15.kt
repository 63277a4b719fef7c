/*
 * Holds shared defaults, created once: a constant PARTIAL mode, a check that a value is an
 * ExpressionMode, and a rule for Long values.
 */
package valvovia

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.internal.parser.ValueValidator
import com.yandex.div.json.expressions.Expression

public object ExpressionDefaults15 {
    public val partialExpression: Expression<ExpressionMode> = Expression.constant(ExpressionMode.PARTIAL)
    public val partialTypeHelper = TypeHelper.from(ExpressionMode.PARTIAL) { it is ExpressionMode }
    /**
     * Accepts only values greater than 1, so 2 passes while 1, 0 and negatives fail.
     */
    public val validator = ValueValidator<Long> { it > 1 }
}

/*
 * Shared parsing defaults: a template parser, constant size and alpha expressions, a FontUnit type
 * helper and a range validator.
 */
package valvovia

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

internal object ExpressionDefaults3 {
    val templateParser = TemplateParser(ParserDefaults())
    val defaultSize = Expression.constant(FontUnit.DP)
    val defaultAlpha = Expression.constant(1.0)
    val typeHelper = TypeHelper.from(FontUnit.DP) { it is FontUnit }
    val listValidator = RangeValidator(6)
}

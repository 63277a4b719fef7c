/*
 * Constant default expressions and an EdgeMode type helper, exposed to Java as static fields
 * through @JvmField.
 */
package valvovia

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

@JvmField val defaultEnabled = Expression.constant(true)
@JvmField val defaultZero = Expression.constant(0L)
@JvmField val defaultOffset = Expression.constant(0L)
@JvmField val defaultMode = Expression.constant(EdgeMode.CLAMP)

/**
 * Its check accepts only EdgeMode values.
 */
@JvmField val modeTypeHelper =
    TypeHelper.from(EdgeMode.CLAMP) { it is EdgeMode }

/*
 * Holds shared defaults for Div parsing: constant expressions for scale, alignment, duration,
 * visibility, orientation and strikethrough, plus two empty border templates. It also holds type
 * helpers, each built from a default constant and a matcher function, and five RangeValidator3
 * instances. All of them are created once, when the object initializes, and every reader shares
 * them.
 */
package valvovia

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

object DivDefaults {

    @JvmField
    val defaultScale: Expression<Double> = Expression.constant(1.0)

    @JvmField
    val defaultAlignmentVertical: Expression<ContentAlignment> = Expression.constant(ContentAlignment.START)

    @JvmField
    val defaultDuration: Expression<Long> = Expression.constant(0L)

    @JvmField
    val defaultBorder = BorderTemplate(BorderConfig(null, null, null))

    @JvmField
    val defaultVisibility: Expression<Boolean> = Expression.constant(false)

    @JvmField
    val defaultTransform = FixedValue(Expression.constant(0L))

    @JvmField
    val defaultOrientation: Expression<ContentOrientation> = Expression.constant(ContentOrientation.HORIZONTAL)

    @JvmField
    val defaultStrikethrough: Expression<Boolean> = Expression.constant(false)

    @JvmField
    val defaultAlignmentHorizontal: Expression<ContentAlignment> = Expression.constant(ContentAlignment.CENTER)

    @JvmField
    val defaultVisibilityAction = Expression.constant(ElementVisibility.VISIBLE)

    @JvmField
    val defaultEmptyBorder = EmptyBorder(BorderDraft(null, null, null))

    /**
     * first() takes the enum's first declared constant, so reordering that enum changes this
     * helper's default.
     */
    @JvmField
    val alignmentStartHelper = TypeHelper.from(
        HorizontalAlignment.values().first(),
        TypeMatcherFunction.checkC53Third,
    )

    @JvmField
    val alignmentCenterHelper = TypeHelper.from(
        VerticalAlignment.values().first(),
        TypeMatcherFunction.checkD53Third,
    )

    /**
     * The two ContentAlignment helpers share a type but differ in default and matcher: START here
     * and CENTER below.
     */
    @JvmField
    val verticalStartHelper = TypeHelper.from(ContentAlignment.START, TypeMatcherFunction.checkZm3)

    @JvmField
    val orientationHelper = TypeHelper.from(ContentOrientation.HORIZONTAL, TypeMatcherFunction.checkAn3)

    @JvmField
    val verticalCenterHelper = TypeHelper.from(ContentAlignment.CENTER, TypeMatcherFunction.checkZm3Alt)

    @JvmField
    val visibilityHelper = TypeHelper.from(ElementVisibility.VISIBLE, TypeMatcherFunction.checkR54Alt)

    /**
     * The validators differ only in their integer argument, and RangeValidator3 decides what that
     * argument does.
     */
    @JvmField
    val validator19 = RangeValidator3(19)
    @JvmField
    val validator20 = RangeValidator3(20)
    @JvmField
    val validator21 = RangeValidator3(21)
    @JvmField
    val validator22 = RangeValidator3(22)
    @JvmField
    val validator23 = RangeValidator3(23)
}

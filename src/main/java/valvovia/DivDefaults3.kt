/*
 * Every member is a @JvmField, so Java reads it as a static field. Each value is created once,
 * when the object is first initialised, and is then shared by all callers.
 */
package valvovia

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

// Shared default expressions, type helpers and validators used while parsing divs.
object DivDefaults3 {
    /**
     * The first argument is KEY_DEFAULT_DURATION (100), and the remaining three are fixed
     * constants, one of them the FADE type.
     */
    @JvmField
    val DEFAULT_ANIMATION = AnimationSettings(
        Expression.constant(KEY_DEFAULT_DURATION),
        Expression.constant(0.6),
        Expression.constant(AnimationType.FADE),
        Expression.constant(1.0),
    )

    @JvmField
    val DEFAULT_ALPHA: Expression<Double> = Expression.constant(1.0)

    @JvmField
    val DEFAULT_ENABLED: Expression<Boolean> = Expression.constant(true)

    @JvmField
    val DEFAULT_VISIBLE: Expression<Boolean> = Expression.constant(true)

    @JvmField
    val DEFAULT_ALIGNMENT_HORIZONTAL: Expression<ContentAlignmentHorizontal> =
        Expression.constant(ContentAlignmentHorizontal.START)

    @JvmField
    val DEFAULT_ALIGNMENT_VERTICAL: Expression<ContentAlignmentVertical> =
        Expression.constant(ContentAlignmentVertical.TOP)

    /**
     * A single shared instance whose three parameters are all null. DEFAULT_WIDTH below is built
     * the same way.
     */
    @JvmField
    val DEFAULT_BORDER = BorderHolder(BorderParams(null, null, null))

    /**
     * Column and row spans both default to 0.
     */
    @JvmField
    val DEFAULT_COLUMN_SPAN: Expression<Long> = Expression.constant(0L)

    @JvmField
    val DEFAULT_FLEX_CONTAINER_WRAP: Expression<WrapMode> = Expression.constant(WrapMode.NO_WRAP)

    @JvmField
    val DEFAULT_ROW_SPAN: Expression<Long> = Expression.constant(0L)

    @JvmField
    val DEFAULT_ORIENTATION: Expression<LayoutOrientation> = Expression.constant(LayoutOrientation.VERTICAL)

    @JvmField
    val DEFAULT_VISIBILITY: Expression<VisibilityMode> = Expression.constant(VisibilityMode.VISIBLE)

    @JvmField
    val DEFAULT_WIDTH = MatchParentSize(MatchParentSizeParams(null, null, null))

    /**
     * Uses the first declared constant as the default, so reordering AlignmentHorizontal changes
     * this default. The vertical helper below works the same way.
     */
    @JvmField
    val ALIGNMENT_HORIZONTAL_TYPE_HELPER = TypeHelper.from(AlignmentHorizontal.values().first()) {
        it is AlignmentHorizontal
    }

    @JvmField
    val ALIGNMENT_VERTICAL_TYPE_HELPER = TypeHelper.from(AlignmentVertical.values().first()) {
        it is AlignmentVertical
    }

    /**
     * Uses the same START value as DEFAULT_ALIGNMENT_HORIZONTAL. The lambda accepts only
     * ContentAlignmentHorizontal instances.
     */
    @JvmField
    val TYPE_HELPER_ALIGNMENT_HORIZONTAL = TypeHelper.from(ContentAlignmentHorizontal.START) {
        it is ContentAlignmentHorizontal
    }

    @JvmField
    val TYPE_HELPER_ALIGNMENT_VERTICAL = TypeHelper.from(ContentAlignmentVertical.TOP) {
        it is ContentAlignmentVertical
    }

    @JvmField
    val TYPE_HELPER_FLEX_WRAP = TypeHelper.from(WrapMode.NO_WRAP) {
        it is WrapMode
    }

    @JvmField
    val TYPE_HELPER_LINEAR_ORIENTATION = TypeHelper.from(LayoutOrientation.VERTICAL) {
        it is LayoutOrientation
    }

    @JvmField
    val TYPE_HELPER_VISIBILITY = TypeHelper.from(VisibilityMode.VISIBLE) {
        it is VisibilityMode
    }

    /**
     * The six validators differ only in the fixed index passed to IndexedValidator. Each field has
     * a plain variant and a _TEMPLATE variant, using indexes 23 to 28 in pairs.
     */
    @JvmField
    val VALIDATOR_ALPHA = IndexedValidator(23)

    @JvmField
    val VALIDATOR_ALPHA_TEMPLATE = IndexedValidator(24)

    @JvmField
    val VALIDATOR_COLUMN_SPAN = IndexedValidator(25)

    @JvmField
    val VALIDATOR_COLUMN_SPAN_TEMPLATE = IndexedValidator(26)

    @JvmField
    val VALIDATOR_ROW_SPAN = IndexedValidator(27)

    @JvmField
    val VALIDATOR_ROW_SPAN_TEMPLATE = IndexedValidator(28)

    /**
     * As a const val it is inlined at compile time, which is why DEFAULT_ANIMATION above can use
     * it even though it is declared later.
     */
    private const val KEY_DEFAULT_DURATION = 100L
}

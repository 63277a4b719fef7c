/*
 * Holds constants shared by every reader of a text element's properties: fallback values wrapped
 * with Expression.constant, two empty wrapper objects, type helpers for enum-typed properties and
 * value validators. @JvmField exposes each one as a plain static field, so Java callers read it
 * directly instead of through a getter. Every value is created once, when the object is first
 * accessed, and the same instances are reused afterwards.
 */
package valvovia

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

object DivTextDefaults {

    /**
     * Expression.constant wraps a fixed value, so these fallbacks resolve without evaluating any
     * variable or expression.
     */
    @JvmField val ALPHA_DEFAULT = Expression.constant(1.0)
    @JvmField val AUTO_MODE_DEFAULT = Expression.constant(lh3.AUTO)
    @JvmField val DEFAULT_MODE_DEFAULT = Expression.constant(mh3.DEFAULT)
    @JvmField val FONT_SIZE_DEFAULT = Expression.constant(12L)
    @JvmField val SIZE_UNIT_DEFAULT = Expression.constant(ut3.SP)
    /**
     * This and EMPTY_LENGTH pass null for all three arguments of their inner object and build
     * nothing else.
     */
    @JvmField val EMPTY_BORDER = lt3(x54(null, null, null))
    @JvmField val HIGHLIGHT_COLOR_DEFAULT = Expression.constant(1929379840)
    @JvmField val SELECTABLE_DEFAULT = Expression.constant(true)
    @JvmField val TEXT_MODE_DEFAULT = Expression.constant(nh3.MULTI_LINE_TEXT)
    @JvmField val ROTATION_DEFAULT = Expression.constant(0.0)
    @JvmField val CLIP_TO_BOUNDS_DEFAULT = Expression.constant(false)
    @JvmField val ALIGNMENT_HORIZONTAL_DEFAULT = Expression.constant(c53.START)
    @JvmField val ALIGNMENT_VERTICAL_DEFAULT = Expression.constant(d53.CENTER)
    @JvmField val TEXT_COLOR_DEFAULT = Expression.constant(-16777216)
    @JvmField val VISIBILITY_DEFAULT = Expression.constant(r54.VISIBLE)
    @JvmField val EMPTY_LENGTH = kt3(zk3(null, null, null))

    /**
     * Each helper pairs a first argument with its own ki3 member. That argument is either a single
     * enum constant or the result of a20.u applied to the whole values() array. A field must keep
     * the member it was built with.
     */
    @JvmField val ALIGNMENT_HORIZONTAL_VALIDATOR =
        TypeHelper.from(a20.u(c53.values()), ki3.h)
    @JvmField val ALIGNMENT_VERTICAL_VALIDATOR =
        TypeHelper.from(a20.u(d53.values()), ki3.i)
    @JvmField val AUTO_MODE_VALIDATOR =
        TypeHelper.from(lh3.AUTO, ki3.j)
    @JvmField val DEFAULT_MODE_VALIDATOR =
        TypeHelper.from(mh3.DEFAULT, ki3.k)
    @JvmField val FONT_SIZE_UNIT_VALIDATOR =
        TypeHelper.from(
            ut3.SP,
            ki3.l
        )
    @JvmField val FONT_WEIGHT_VALIDATOR =
        TypeHelper.from(
            a20.u(we3.values()),
            ki3.m
        )
    @JvmField val TEXT_MODE_VALIDATOR =
        TypeHelper.from(
            nh3.MULTI_LINE_TEXT,
            ki3.n
        )
    @JvmField val ALIGNMENT_HORIZONTAL_IMPL_VALIDATOR =
        TypeHelper.from(
            c53.START,
            ki3.o
        )
    @JvmField val ALIGNMENT_VERTICAL_IMPL_VALIDATOR =
        TypeHelper.from(
            d53.CENTER,
            ki3.p
        )
    @JvmField val VISIBILITY_IMPL_VALIDATOR =
        TypeHelper.from(
            r54.VISIBLE,
            ki3.q
        )

    /**
     * These five validators differ only in the integer passed to kf3, so each number must stay
     * matched to the field that uses it.
     */
    @JvmField val DIMENSION_MIN_VALIDATOR = kf3(25)
    @JvmField val FONT_SIZE_MAX_VALIDATOR = kf3(26)
    @JvmField val FONT_SIZE_MIN_VALIDATOR = kf3(27)
    @JvmField val PADDING_VALIDATOR = kf3(28)
    @JvmField val LINE_HEIGHT_VALIDATOR = kf3(29)
    /**
     * These four follow the same pattern with ji3, numbered from 0 upward.
     */
    @JvmField val SPREAD_VALIDATOR = ji3(0)
    @JvmField val START_GRADIENT_VALIDATOR = ji3(1)
    @JvmField val X_VALIDATOR = ji3(2)
    @JvmField val Y_VALIDATOR = ji3(3)
}

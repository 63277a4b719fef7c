/*
 * Provides single-argument functions, each picked by an integer kind, that test whether a value is
 * an instance of a layout enum type, parse a string into one of that enum's constants, or read
 * back a constant's value property. Each companion field is one preconfigured instance, so callers
 * pass these fields as Function1 values instead of constructing matchers themselves. Parsing
 * returns null for a null or unrecognized string. The to-string kinds cast their input and fail on
 * null or on any other type.
 */
package valvovia

import kotlin.jvm.internal.Lambda

/** Type checks and string conversions for layout property values; [kind] selects the operation. */
class PropertyMatcher(arity: Int, private val kind: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    /**
     * The result is a Boolean for the type checks, an enum constant or null for the parsers, and
     * the constant's value for the to-string kinds.
     */
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            // Several kinds repeat the same check, for example 1, 5, 10 and 11 all test
            // ContentAlignmentVertical, so those companion fields behave identically.
            0 -> p is ContentAlignmentHorizontal

            1 -> p is ContentAlignmentVertical

            2 -> p is AlignmentHorizontal

            3 -> p is AlignmentVertical

            4 -> p is TextFontWeight

            5 -> p is ContentAlignmentVertical

            6 -> p is VisibilityMode

            7 -> p is LineStyle

            8 -> p is TextTruncate

            9 -> p is ContentAlignmentHorizontal

            10 -> p is ContentAlignmentVertical

            11 -> p is ContentAlignmentVertical

            12 -> {
                // The cast accepts null, which falls through to else and yields null; a non-String
                // argument throws ClassCastException. For example, "top-right" gives
                // AnchorPosition.TOP_RIGHT and "middle" gives null.
                when (p as String?) {
                    "left" -> AnchorPosition.LEFT
                    "top-left" -> AnchorPosition.TOP_LEFT
                    "top" -> AnchorPosition.TOP
                    "top-right" -> AnchorPosition.TOP_RIGHT
                    "right" -> AnchorPosition.RIGHT
                    "bottom-right" -> AnchorPosition.BOTTOM_RIGHT
                    "bottom" -> AnchorPosition.BOTTOM
                    "bottom-left" -> AnchorPosition.BOTTOM_LEFT
                    "center" -> AnchorPosition.CENTER
                    else -> null
                }
            }

            // A non-null cast, so a null argument or one of another type throws instead of
            // returning null.
            13 -> (p as AnchorPosition).value

            14 -> p is AnchorPosition

            15 -> {
                when (p as String?) {
                    "none" -> TransitionSelector.NONE
                    "data_change" -> TransitionSelector.DATA_CHANGE
                    "state_change" -> TransitionSelector.STATE_CHANGE
                    "any_change" -> TransitionSelector.ANY_CHANGE
                    else -> null
                }
            }

            16 -> (p as TransitionSelector).value

            // Only three trigger names are recognized; "none" and "any_change" are accepted by the
            // selector parser above but yield null here.
            17 -> {
                when (p as String?) {
                    "data_change" -> TransitionTrigger.DATA_CHANGE
                    "state_change" -> TransitionTrigger.STATE_CHANGE
                    "visibility_change" -> TransitionTrigger.VISIBILITY_CHANGE
                    else -> null
                }
            }

            18 -> (p as TransitionTrigger).value

            19 -> {
                when (p as String?) {
                    "on_condition" -> TriggerMode.ON_CONDITION
                    "on_variable" -> TriggerMode.ON_VARIABLE
                    else -> null
                }
            }

            20 -> (p as TriggerMode).value

            21 -> p is TriggerMode

            22 -> p is AlignmentHorizontal

            23 -> p is AlignmentVertical

            24 -> p is ScaleMode

            25 -> p is VisibilityMode

            // "fit" gives ScaleMode.FIT, while "stretch" or null gives null.
            26 -> {
                when (p as String?) {
                    "fill" -> ScaleMode.FILL
                    "no_scale" -> ScaleMode.NO_SCALE
                    "fit" -> ScaleMode.FIT
                    else -> null
                }
            }

            27 -> (p as ScaleMode).value

            28 -> {
                when (p as String?) {
                    "visible" -> VisibilityMode.VISIBLE
                    "invisible" -> VisibilityMode.INVISIBLE
                    "gone" -> VisibilityMode.GONE
                    else -> null
                }
            }

            else -> (p as VisibilityMode).value
        }
    }

    /**
     * Every field passes arity 1. Kind 29, VISIBILITY_TO_STRING, lands in the when's else branch,
     * which also catches any kind above 28 and casts its input to VisibilityMode.
     */
    companion object {
        @JvmField val CONTENT_ALIGNMENT_HORIZONTAL_CHECK = PropertyMatcher(1, 0)
        @JvmField val CONTENT_ALIGNMENT_VERTICAL_CHECK = PropertyMatcher(1, 1)
        @JvmField val ALIGNMENT_HORIZONTAL_CHECK = PropertyMatcher(1, 2)
        @JvmField val ALIGNMENT_VERTICAL_CHECK = PropertyMatcher(1, 3)
        @JvmField val FONT_WEIGHT_CHECK = PropertyMatcher(1, 4)
        @JvmField val CONTENT_ALIGNMENT_VERTICAL_CHECK_2 = PropertyMatcher(1, 5)
        @JvmField val VISIBILITY_CHECK = PropertyMatcher(1, 6)
        @JvmField val LINE_STYLE_CHECK = PropertyMatcher(1, 7)
        @JvmField val TRUNCATE_CHECK = PropertyMatcher(1, 8)
        @JvmField val CONTENT_ALIGNMENT_HORIZONTAL_CHECK_2 = PropertyMatcher(1, 9)
        @JvmField val CONTENT_ALIGNMENT_VERTICAL_CHECK_3 = PropertyMatcher(1, 10)
        @JvmField val CONTENT_ALIGNMENT_VERTICAL_CHECK_4 = PropertyMatcher(1, 11)
        /**
         * Pairs with POSITION_TO_STRING: parsing a name and then reading value maps between
         * strings and AnchorPosition constants.
         */
        @JvmField val POSITION_FROM_STRING = PropertyMatcher(1, 12)
        @JvmField val POSITION_TO_STRING = PropertyMatcher(1, 13)
        @JvmField val POSITION_CHECK = PropertyMatcher(1, 14)
        @JvmField val TRANSITION_SELECTOR_FROM_STRING = PropertyMatcher(1, 15)
        @JvmField val TRANSITION_SELECTOR_TO_STRING = PropertyMatcher(1, 16)
        @JvmField val TRANSITION_TRIGGER_FROM_STRING = PropertyMatcher(1, 17)
        @JvmField val TRANSITION_TRIGGER_TO_STRING = PropertyMatcher(1, 18)
        @JvmField val TRIGGER_MODE_FROM_STRING = PropertyMatcher(1, 19)
        @JvmField val TRIGGER_MODE_TO_STRING = PropertyMatcher(1, 20)
        @JvmField val TRIGGER_MODE_CHECK = PropertyMatcher(1, 21)
        @JvmField val ALIGNMENT_HORIZONTAL_CHECK_2 = PropertyMatcher(1, 22)
        @JvmField val ALIGNMENT_VERTICAL_CHECK_2 = PropertyMatcher(1, 23)
        @JvmField val SCALE_MODE_CHECK = PropertyMatcher(1, 24)
        @JvmField val VISIBILITY_CHECK_2 = PropertyMatcher(1, 25)
        @JvmField val SCALE_MODE_FROM_STRING = PropertyMatcher(1, 26)
        @JvmField val SCALE_MODE_TO_STRING = PropertyMatcher(1, 27)
        /**
         * VISIBILITY_FROM_STRING("gone") returns VisibilityMode.GONE, and "hidden" returns null.
         */
        @JvmField val VISIBILITY_FROM_STRING = PropertyMatcher(1, 28)
        @JvmField val VISIBILITY_TO_STRING = PropertyMatcher(1, 29)
    }
}

/*
 * Works as a one-argument function whose behavior is fixed by the kind passed at construction.
 * Most kinds return a Boolean instance check. Kinds 6, 16, 18, 20 and 22 turn a lowercase string
 * into an enum constant, and the next kind in each case maps the constant back through its value
 * property. Kind 29 and any other unlisted kind fall through to the FontUnit check.
 */
package valvovia

import kotlin.jvm.functions.Function1

// Type checks and string-to-enum conversions, selected by kind.
class TypeValidator(arity: Int, val kind: Int) : LambdaBase(arity), Function1<Any?, Any?> {
    /**
     * One shared instance for each kind from 0 to 29, where the number in the name equals the
     * kind. Each passes arity 1, which matches the single invoke parameter.
     */
    companion object {
        val VALIDATOR_0 = TypeValidator(1, 0)
        val VALIDATOR_1 = TypeValidator(1, 1)
        val VALIDATOR_2 = TypeValidator(1, 2)
        val VALIDATOR_3 = TypeValidator(1, 3)
        val VALIDATOR_4 = TypeValidator(1, 4)
        val VALIDATOR_5 = TypeValidator(1, 5)
        val VALIDATOR_6 = TypeValidator(1, 6)
        val VALIDATOR_7 = TypeValidator(1, 7)
        val VALIDATOR_8 = TypeValidator(1, 8)
        val VALIDATOR_9 = TypeValidator(1, 9)
        val VALIDATOR_10 = TypeValidator(1, 10)
        val VALIDATOR_11 = TypeValidator(1, 11)
        val VALIDATOR_12 = TypeValidator(1, 12)
        val VALIDATOR_13 = TypeValidator(1, 13)
        val VALIDATOR_14 = TypeValidator(1, 14)
        val VALIDATOR_15 = TypeValidator(1, 15)
        val VALIDATOR_16 = TypeValidator(1, 16)
        val VALIDATOR_17 = TypeValidator(1, 17)
        val VALIDATOR_18 = TypeValidator(1, 18)
        val VALIDATOR_19 = TypeValidator(1, 19)
        val VALIDATOR_20 = TypeValidator(1, 20)
        val VALIDATOR_21 = TypeValidator(1, 21)
        val VALIDATOR_22 = TypeValidator(1, 22)
        val VALIDATOR_23 = TypeValidator(1, 23)
        val VALIDATOR_24 = TypeValidator(1, 24)
        val VALIDATOR_25 = TypeValidator(1, 25)
        val VALIDATOR_26 = TypeValidator(1, 26)
        val VALIDATOR_27 = TypeValidator(1, 27)
        val VALIDATOR_28 = TypeValidator(1, 28)
        val VALIDATOR_29 = TypeValidator(1, 29)
    }

    /**
     * Returns Any? because the result depends on the kind: a Boolean, an enum constant or null, or
     * an enum's value. Some kinds repeat the same check; for example, 1, 5 and 10 all test
     * ViewVisibility.
     */
    override fun invoke(obj: Any?): Any? = when(kind) {
        0 -> obj is DisplayOption
        1 -> obj is ViewVisibility
        2 -> obj is FontUnit
        3 -> obj is AlignmentStart
        4 -> obj is AlignmentCenter
        5 -> obj is ViewVisibility
        // A null input reaches else and returns null, while a non-String input throws
        // ClassCastException. Matching is exact and case-sensitive, so "Slide" returns null.
        6 -> when ((obj as String?)) {
            "slide" -> TransitionType.SLIDE
            "fade" -> TransitionType.FADE
            "none" -> TransitionType.NONE
            else -> null
        }
        // Reverses kind 6. The cast throws for null or for any type other than TransitionType.
        7 -> (obj as TransitionType).value
        8 -> obj is AlignmentStart
        9 -> obj is AlignmentCenter
        10 -> obj is ViewVisibility
        11 -> obj is FontWeight
        12 -> obj is TransitionType
        13 -> obj is FontUnit
        14 -> obj is FontWeight
        15 -> obj is FontWeight
        16 -> when ((obj as String?)) {
            "none" -> ElementRole.NONE
            "button" -> ElementRole.BUTTON
            "image" -> ElementRole.IMAGE
            "text" -> ElementRole.TEXT
            "auto" -> ElementRole.AUTO
            else -> null
        }
        // Reverses kind 16, with the same cast rule: the input must be a non-null ElementRole.
        17 -> (obj as ElementRole).value
        18 -> when ((obj as String?)) {
            "normal" -> ItemOrder.NORMAL
            "reversed" -> ItemOrder.REVERSED
            else -> null
        }
        // Reverses kind 18 and throws unless the input is an ItemOrder.
        19 -> (obj as ItemOrder).value
        20 -> when ((obj as String?)) {
            "none" -> AnchorPosition.NONE
            "start" -> AnchorPosition.START
            "end" -> AnchorPosition.END
            "middle" -> AnchorPosition.MIDDLE
            else -> null
        }
        // Reverses kind 20 and throws unless the input is an AnchorPosition.
        21 -> (obj as AnchorPosition).value
        22 -> when ((obj as String?)) {
            "top" -> VerticalAlignment.TOP
            "center" -> VerticalAlignment.CENTER
            "bottom" -> VerticalAlignment.BOTTOM
            "baseline" -> VerticalAlignment.BASELINE
            else -> null
        }
        // Reverses kind 22 and throws unless the input is a VerticalAlignment.
        23 -> (obj as VerticalAlignment).value
        24 -> obj is VerticalAlignment
        25 -> obj is ItemOrder
        26 -> obj is ContentMode
        27 -> obj is AlignmentStart
        28 -> obj is AlignmentCenter
        else -> obj is FontUnit
    }
}

/*
 * Each instance runs one of thirty cases chosen by caseIndex: 0 through 28 explicitly, plus a
 * fallback for all others. The companion object shares one instance per case. Most cases return a
 * Boolean type check. Parse cases map a fixed set of strings to constants and return null for any
 * other string, and value cases read the value property back from such a constant.
 */
package valvovia

/** Type checks and string/enum conversions, selected by [caseIndex]. */
class TypeMatcherFunction(private val caseIndex: Int) : Function1<Any?, Any?> {
    /**
     * The input is untyped: parse and value cases cast with as, so a null or wrong-type input to
     * them throws instead of returning null.
     */
    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            0 -> value is AlignmentStart
            1 -> value is AlignmentCenter
            2 -> value is AutoMode
            3 -> value is DefaultMode
            4 -> value is FontUnit
            5 -> value is FontWeight
            6 -> value is TextMode
            7 -> value is AlignmentStart
            8 -> value is AlignmentCenter
            9 -> value is ViewVisibility
            10 -> {
                val str = value as String
                // Matching is exact and case-sensitive: "single" gives SINGLE, but "Single" gives
                // null.
                when {
                    str == "none" -> SelectionMode.NONE
                    str == "single" -> SelectionMode.SINGLE
                    else -> null
                }
            }
            // Casts to SelectionMode and returns its value property; any other input type fails
            // the cast.
            11 -> (value as SelectionMode).value
            12 -> value is Interpolator
            13 -> value is SpringInterpolator
            14 -> value is SpringInterpolator
            15 -> value is SpringInterpolator
            16 -> {
                val str = value as String
                when {
                    // Three strings are recognised: "end" yields Alignment.END, while "right"
                    // yields null.
                    str == "start" -> Alignment.START
                    str == "center" -> Alignment.CENTER
                    str == "end" -> Alignment.END
                    else -> null
                }
            }
            17 -> (value as Alignment).value
            18 -> {
                val str = value as String
                when {
                    str == "horizontal" -> Orientation.HORIZONTAL
                    str == "vertical" -> Orientation.VERTICAL
                    else -> null
                }
            }
            19 -> (value as Orientation).value
            20 -> value is AlignmentStart
            21 -> value is AlignmentCenter
            22 -> value is Alignment
            23 -> value is Orientation
            24 -> value is Alignment
            25 -> value is ViewVisibility
            26 -> {
                val str = value as String
                when {
                    // Any other text, such as "full", yields null rather than throwing.
                    str == "transactional" -> ExpressionMode.TRANSACTIONAL
                    str == "partial" -> ExpressionMode.PARTIAL
                    else -> null
                }
            }
            27 -> (value as ExpressionMode).value
            // Any caseIndex outside 0..28, negatives included, falls to the FontUnit check, so
            // isFontUnitAlt with index 29 acts like case 4.
            28 -> value is ExpressionMode
            else -> value is FontUnit
        }
    }

    /**
     * Prebuilt instances for caseIndex 0 through 29. Several hold the same check under different
     * names: 0, 7 and 20 all test AlignmentStart, and 13, 14 and 15 all test SpringInterpolator.
     */
    companion object {
        val isAlignmentStart = TypeMatcherFunction(0)
        val isAlignmentCenter = TypeMatcherFunction(1)
        val isAutoMode = TypeMatcherFunction(2)
        val isDefaultMode = TypeMatcherFunction(3)
        val isFontUnit = TypeMatcherFunction(4)
        val isFontWeight = TypeMatcherFunction(5)
        val isTextMode = TypeMatcherFunction(6)
        val isAlignmentStartAlt = TypeMatcherFunction(7)
        val isAlignmentCenterAlt = TypeMatcherFunction(8)
        val isViewVisibility = TypeMatcherFunction(9)
        val parseSelectionMode = TypeMatcherFunction(10)
        val selectionModeValue = TypeMatcherFunction(11)
        val isInterpolator = TypeMatcherFunction(12)
        val isSpringInterpolator = TypeMatcherFunction(13)
        val isSpringInterpolatorAlt = TypeMatcherFunction(14)
        val isSpringInterpolatorAlt2 = TypeMatcherFunction(15)
        val parseAlignment = TypeMatcherFunction(16)
        val alignmentValue = TypeMatcherFunction(17)
        val parseOrientation = TypeMatcherFunction(18)
        val orientationValue = TypeMatcherFunction(19)
        val isAlignmentStartThird = TypeMatcherFunction(20)
        val isAlignmentCenterThird = TypeMatcherFunction(21)
        val isAlignment = TypeMatcherFunction(22)
        val isOrientation = TypeMatcherFunction(23)
        val isAlignmentAlt = TypeMatcherFunction(24)
        val isViewVisibilityAlt = TypeMatcherFunction(25)
        val parseExpressionMode = TypeMatcherFunction(26)
        val expressionModeValue = TypeMatcherFunction(27)
        val isExpressionMode = TypeMatcherFunction(28)
        val isFontUnitAlt = TypeMatcherFunction(29)
    }
}

/*
 * Default values and enum type helpers for DivKit properties. Each default is a constant
 * Expression, so it gives the same value without evaluating any variables. The helpers pair a
 * fallback enum value with a check from EnumChecks.
 */
package valvovia

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.Expression.Companion.constant

object ExpressionDefaults6 {
    /**
     * All four parts are constant expressions.
     */
    val defaultTransition: TransitionSet = TransitionSet(
        constant(100L),
        constant(0.6),
        constant(TransitionType.FADE),
        constant(1.0),
    )

    val defaultAlpha: Expression<Double> = constant(1.0)
    val defaultEnabled: Expression<Boolean> = constant(true)
    val defaultHorizontalAlignment: Expression<AlignmentStart> = constant(AlignmentStart.CENTER)
    val defaultVerticalAlignment: Expression<AlignmentCenter> = constant(AlignmentCenter.CENTER)
    val defaultBorder: BorderTemplate = BorderTemplate(BorderConfig(null, null, null))
    /**
     * defaultFalse and defaultFlag are separate objects that hold the same false.
     */
    val defaultFalse: Expression<Boolean> = constant(false)
    val defaultColor: Expression<Int> = constant(0x14000000)
    val defaultFlag: Expression<Boolean> = constant(false)
    val defaultScaleType: Expression<ImageScale> = constant(ImageScale.FILL)
    val defaultBlendMode: Expression<BlendModeEnum> = constant(BlendModeEnum.SOURCE_IN)
    val defaultVisibility: Expression<ViewVisibility> = constant(ViewVisibility.VISIBLE)
    /**
     * Has the same shape as defaultBorder, with all three parts null.
     */
    val defaultAnimationSet: DraftBorderTemplate = DraftBorderTemplate(BorderDraft(null, null, null))
    /**
     * These two fall back to the first declared enum value and use the plain alignment checks; the
     * two below fall back to CENTER and use the content alignment checks.
     */
    val horizontalAlignmentValidator: TypeHelper<AlignmentStart> =
        TypeHelper.from(AlignmentStart.values().first(), EnumChecks.horizontalAlignmentCheck)
    val verticalAlignmentValidator: TypeHelper<AlignmentCenter> =
        TypeHelper.from(AlignmentCenter.values().first(), EnumChecks.verticalAlignmentCheck)
    val horizontalValidator: TypeHelper<AlignmentStart> =
        TypeHelper.from(AlignmentStart.CENTER, EnumChecks.contentHorizontalAlignmentCheck)
    val verticalValidator: TypeHelper<AlignmentCenter> =
        TypeHelper.from(AlignmentCenter.CENTER, EnumChecks.contentVerticalAlignmentCheck)
    val scaleTypeValidator: TypeHelper<ImageScale> = TypeHelper.from(ImageScale.FILL, EnumChecks.scaleCheck)
    val blendModeValidator: TypeHelper<BlendModeEnum> =
        TypeHelper.from(BlendModeEnum.SOURCE_IN, EnumChecks.blendModeCheck)
    val visibilityValidator: TypeHelper<ViewVisibility> =
        TypeHelper.from(ViewVisibility.VISIBLE, EnumChecks.visibilityCheck)

    val numberValidator15: MinValueValidator = MinValueValidator(15)
    val numberValidator16: MinValueValidator = MinValueValidator(16)
    val numberValidator17: MinValueValidator = MinValueValidator(17)
    val numberValidator18: MinValueValidator = MinValueValidator(18)
}

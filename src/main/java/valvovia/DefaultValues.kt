/*
 * Shared defaults for parsing layout properties: constant expressions, fixed sizes and enum type
 * helpers. They are exposed as JVM static fields, so callers read them without going through the
 * object instance.
 */
package valvovia

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

object DefaultValues {

    @JvmField
    public val defaultHorizontalAlignment: Expression<HorizontalAlignment> =
        Expression.constant(HorizontalAlignment.CENTER)

    /**
     * Margin and padding are separate FixedSize instances, each wrapping a constant 20.
     */
    @JvmField
    public val defaultMargin: FixedSize = FixedSize(Expression.constant(20L as Long))

    @JvmField
    public val defaultVerticalAlignment: Expression<VerticalAlignmentMode> =
        Expression.constant(VerticalAlignmentMode.NORMAL)

    @JvmField
    public val defaultFalse: Expression<Boolean> = Expression.constant(false as Boolean)

    /**
     * Holds the TintBlendMode constant SOURCE_IN, the same value that fontTypeHelper falls back
     * to.
     */
    @JvmField
    public val defaultFontWeight: Expression<TintBlendMode> = Expression.constant(TintBlendMode.SOURCE_IN)

    @JvmField
    public val defaultPadding: FixedSize = FixedSize(Expression.constant(20L as Long))

    /**
     * Each type helper pairs a fallback enum value with the EnumValidators check for that enum,
     * and the fallback matches the constant default of the same type above.
     */
    @JvmField
    public val horizontalTypeHelper: TypeHelper<HorizontalAlignment> = TypeHelper.Companion.from(HorizontalAlignment.CENTER,
        EnumValidators.horizontalCheck)

    @JvmField
    public val verticalTypeHelper: TypeHelper<VerticalAlignmentMode> = TypeHelper.Companion.from(VerticalAlignmentMode.NORMAL,
        EnumValidators.verticalCheck)

    @JvmField
    public val fontTypeHelper: TypeHelper<TintBlendMode> = TypeHelper.Companion.from(TintBlendMode.SOURCE_IN,
        EnumValidators.tintCheck)

    @JvmField
    public val defaultTextSizeUnit: RangeValidator = RangeValidator(24)

}

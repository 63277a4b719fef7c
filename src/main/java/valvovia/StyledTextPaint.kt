/*
 * Extends TextPaint and remembers the last style values applied, so each setter changes the paint
 * only when its input differs. Colour and shader fills exclude each other: setting a colour clears
 * all shader state, and applying a shader brush clears the remembered colour. Style-specific calls
 * go through a PaintWrapper created on first use. Shaders are built lazily and reused while the
 * same brush and size are requested.
 */
package valvovia

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint

class StyledTextPaint(
    flags: Int,
) : TextPaint(flags) {
    @JvmField
    var paintState: PaintWrapper? = null
    @JvmField
    var textDecoration: DecorationMask? = null
    @JvmField
    var alphaValue: Int = 0
    @JvmField
    var shadowValue: ShadowSpec? = null
    @JvmField
    var colorValue: Color2? = null
    @JvmField
    var paintStyleValue: DrawStyle2? = null
    @JvmField
    var shaderBrush: Brush2? = null
    @JvmField
    var shaderCache: ValueHolder<*>? = null
    @JvmField
    var shaderOffset: SizeValue? = null

    /**
     * Creates the wrapper on first use and returns the same one afterwards.
     */
    fun getPaintState(): PaintWrapper {
        return paintState ?: PaintWrapper(this).also { paintState = it }
    }

    /**
     * Passes i to the wrapper's setBlendMode only when it differs from the stored value, so
     * repeated equal calls do nothing.
     */
    fun setAlphaValue(i: Int) {
        if (i != alphaValue) {
            getPaintState().setBlendMode(i)
            alphaValue = i
        }
    }

    /**
     * A null brush clears all shader state. A solid brush becomes a colour with alpha applied. A
     * shader brush reuses its cached shader unless the brush or size changed.
     */
    fun setShaderFill(
        brush: Brush2?,
        size: Long,
        alpha: Float,
    ) {
        if (brush == null) {
            shaderCache = null
            shaderBrush = null
            shaderOffset = null
            setShader(null)
        } else if (brush is SolidBrush) {
            setColorValue(PlatformUtils.colorWithAlpha(alpha, brush.color))
        } else if (brush is ShaderBrush2) {
            val value = shaderOffset
            // The size constant packs NaN into both halves, i.e. an unspecified size
            if (!(shaderBrush == brush && value != null &&
                SizeValue.isSamePacked(value.packedValue, size)) &&
                size != 9205357640488583168L) {
                shaderBrush = brush
                shaderOffset = SizeValue(size)
                shaderCache =
                    JobFactory.createJob(
                        ShaderLambda(
                            brush,
                            size,
                            0
                        )
                    )
            }
            // Applied even when nothing was rebuilt. If no shader was ever cached, for example
            // when only an unspecified size was given, null is passed.
            getPaintState().setShader2(shaderCache?.value as Shader?)
            // Cleared so that a later setColorValue with the previous colour is not skipped as
            // unchanged.
            colorValue = null
            BillingErrorMapper.applyAlpha(this, alpha)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Skips the update when the packed colour equals the stored one, or when color is 16L.
     */
    fun setColorValue(color: Long) {
        val current = colorValue
        if ((current == null || !LongComparator.isSame(current.packedValue, color)) &&
            color != 16L) {
            colorValue = Color2(color)
            setColor(Color(color.toULong()).toArgb())
            // Drops the shader cache, brush and size so that a solid colour fully replaces any
            // earlier shader brush.
            shaderCache = null
            shaderBrush = null
            shaderOffset = null
            setShader(null)
        }
    }

    /**
     * Null and unchanged styles are ignored. Fill sets Paint.Style.FILL. A stroke style sets the
     * stroke style, width, miter, join and cap, and clears any path effect.
     */
    fun setPaintStyle(style: DrawStyle2?) {
        if (style == null) return
        if (paintStyleValue == style) return
        paintStyleValue = style
        if (style == FillStyle.INSTANCE) {
            setStyle(Paint.Style.FILL)
        } else {
            if (style is StrokeStyle) {
                getPaintState()
                    .setStyle(1)
                getPaintState()
                    .setStrokeWidth(
                        style
                            .width
                    )
                (getPaintState().paint as Paint)
                    .setStrokeMiter(
                        style
                            .miter
                    )
                getPaintState()
                    .setStrokeJoin(
                        style
                            .join
                    )
                getPaintState()
                    .setStrokeCap(
                        style
                            .cap
                    )
                (getPaintState().paint as Paint)
                    .setPathEffect(null)
                return
            }
            // Any style that is neither fill nor stroke throws.
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Null and unchanged shadows are ignored, and ShadowSpec.NONE removes the shadow layer.
     */
    fun setShadowValue(
        shadow: ShadowSpec?,
    ) {
        if (shadow == null) return
        if (shadowValue == shadow) return
        shadowValue = shadow
        if (shadow == ShadowSpec.NONE) {
            clearShadowLayer()
        } else {
            setShadowLayer(
                if (shadow.blurRadius ==
                    0f
                ) {
                    // Android's setShadowLayer removes the shadow when the radius is 0, so a zero
                    // blur is replaced by the smallest positive float to keep a sharp shadow.
                    Float.MIN_VALUE
                } else {
                    shadow.blurRadius
                },
                Float.fromBits((shadow.offset shr 32).toInt()),
                Float.fromBits((shadow.offset and 0xFFFFFFFFL).toInt()),
                Color(shadow.color.toULong()).toArgb()
            )
        }
    }

    /**
     * Bit 1 of the mask sets underline and bit 2 sets strikethrough. For example, mask 3 turns on
     * both and mask 2 turns on only strikethrough.
     */
    fun setTextDecorations(
        decoration: DecorationMask?,
    ) {
        if (decoration == null) return
        if (textDecoration != decoration) {
            textDecoration = decoration
            val paintFlag = decoration.mask
            // OR-ing a bit in leaves the mask unchanged exactly when that bit is already set.
            isUnderlineText = (paintFlag or 1) == paintFlag
            isStrikeThruText =
                (decoration.mask or 2) ==
                decoration.mask
        }
    }
}

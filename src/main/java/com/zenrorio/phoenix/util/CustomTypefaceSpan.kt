/*
 * A TypefaceSpan that draws and measures text with a given Typeface instead of a family name. It
 * fakes bold or italic when the paint's previous style asked for one that the new face lacks.
 */
package com.zenrorio.phoenix.util

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(family: String, private val customTypeFace: Typeface) :
        TypefaceSpan(family) {


    /**
     * With an empty family, only the given typeface decides the look.
     */
    constructor(type: Typeface) : this("", type)

    private fun applyTypeface(paint: Paint, tf: Typeface) {
        val oldStyle = paint.typeface?.style ?: 0
        // For example, an old BOLD_ITALIC (3) and a new ITALIC face (2) give 3 and not 2 = 1. So
        // only fake bold is turned on.
        val fake: Int = oldStyle and tf.style.inv()
        if (fake and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (fake and Typeface.ITALIC != 0) {
            // A negative skew slants the glyphs to the right to imitate italic.
            paint.textSkewX = -0.25f
        }
        paint.typeface = tf
    }

    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds, customTypeFace)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint, customTypeFace)
    }
}

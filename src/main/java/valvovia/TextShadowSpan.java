/*
 * Character span that gives the text it covers a shadow by setting the paint's shadow layer
 * whenever the draw state is updated.
 */
package valvovia;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public final class TextShadowSpan extends CharacterStyle {
    public final int color;
    public final float dx;
    public final float dy;
    public final float blurRadius;

    /**
     * The constructor takes dx, dy, blur radius and color, while setShadowLayer takes the blur
     * radius first.
     */
    public TextShadowSpan(float dx, float dy, float blurRadius, int color) {
        this.color = color;
        this.dx = dx;
        this.dy = dy;
        this.blurRadius = blurRadius;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setShadowLayer(blurRadius, dx, dy, color);
    }
}

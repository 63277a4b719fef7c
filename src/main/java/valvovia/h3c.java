/*
 * Wraps a wa8 callback: G calls pass straight through, while a received typeface is first handed
 * to the appearance together with the context and text paint.
 */
package valvovia;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class h3c extends wa8 {
    public final i3c l;
    public final Context i;
    public final TextPaint j;
    public final wa8 k;

    public h3c(i3c appearance, Context context, TextPaint textPaint, wa8 callback) {
        this.l = appearance;
        this.i = context;
        this.j = textPaint;
        this.k = callback;
    }

    @Override
    public final void G(int reason) {
        this.k.G(reason);
    }

    @Override
    public final void H(Typeface typeface, boolean synchronous) {
        this.l.f(this.i, this.j, typeface);
        this.k.H(typeface, synchronous);
    }
}

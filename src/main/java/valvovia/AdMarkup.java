/*
 * Holds ad markup with an Android context and a lazily built value. Mode 0 keeps the markup string
 * and mode 1 keeps an AdContent, and each mode gives its own code to the MarkupAction that
 * computes the value on first access.
 */
package valvovia;

import android.content.Context;

import kotlin.text.StringsKt;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class AdMarkup {
    public final int mode;
    public final Object source;
    public final Context context;
    public final Lazy lazyValue;

    public AdMarkup(String str, AdContent content, Context context) {
        this.mode = 1;
        // A null str throws NullPointerException here; the string is not stored in this mode.
        str.getClass();
        this.source = content;
        this.context = context;
        this.lazyValue = LazyKt.lazy(new MarkupAction(this, 9));
    }

    public AdMarkup(Context context, String str) throws Exception {
        this.mode = 0;
        this.source = str;
        this.context = context;
        this.lazyValue = LazyKt.lazy(new MarkupAction(this, 4));
        // the markup must reference MRAID or contain a script tag
        if (kotlin.text.StringsKt.contains(str, "mraid.js", false) || kotlin.text.StringsKt.contains(str, "<script", false)) {
            return;
        }
        throw new Exception();
    }
}

/*
 * Helpers for ExoPlayer subtitle cues. One clears every size setting from a cue builder. The other
 * turns a size into pixels using the video's dimensions. Both use -3.4028235E38f
 * (-Float.MAX_VALUE) as the "no size" value.
 */
package valvovia;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.util.Assertions;

public abstract class CueSpanUtil {
    public static void removeSizeSpans(Cue.Builder builder) {
        builder.setTextSize(-3.4028235E38f, Integer.MIN_VALUE);
        if (builder.getText() instanceof Spanned) {
            // Spans can only be removed from a Spannable, so read-only Spanned text is first
            // copied into a SpannableString.
            if (!(builder.getText() instanceof Spannable)) {
                builder.setText(SpannableString.valueOf(builder.getText()));
            }
            Spannable spannable = (Spannable) Assertions.checkNotNull(builder.getText());
            // Only absolute and relative size spans are removed; every other span stays on the
            // text.
            for (Object obj : spannable.getSpans(0, spannable.length(), Object.class)) {
                boolean z = false;
                if (obj instanceof AbsoluteSizeSpan) {
                    z = true;
                }
                if (obj instanceof RelativeSizeSpan) {
                    z = true;
                }
                if (z) {
                    spannable.removeSpan(obj);
                }
            }
        }
    }

    public static float resolveTextSize(int widthUnit, int videoWidth, int videoHeight, float size) {
        if (size == -3.4028235E38f) {
            return -3.4028235E38f;
        }
        // Unit 0 scales by height and unit 1 by width, for example 0.05 × 1920 = 96. Unit 2 keeps
        // the size as given, and any other unit yields the unset value.
        if (widthUnit != 0) {
            if (widthUnit == 1) {
                size *= videoWidth;
            } else if (widthUnit != 2) {
                return -3.4028235E38f;
            }
            return size;
        }
        return size * videoHeight;
    }
}

/*
 * One class serves as many validators, selected by ruleId. isValid(Object) checks a Long or Double
 * against a range chosen by the rule, and isValid(List) checks a list's size.
 * onTrackSelectionsInvalidated delegates to DownloadHelper.d(). Two static helpers read the left
 * inset of an Insets and test whether an object is an AnimatedImageDrawable.
 */
package valvovia;

import android.graphics.Insets;
import android.graphics.drawable.AnimatedImageDrawable;

import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import java.util.List;

public final class ValidatorRule implements ValueValidator, ListValidator, TrackSelector.InvalidationListener {

    public final int ruleId;

    public ValidatorRule(int ruleId) {
        this.ruleId = ruleId;
    }

    public static int getLeftInset(Insets insets) {
        return insets.left;
    }

    public static boolean isAnimatedImageDrawable(Object obj) {
        // A null argument gives false.
        return obj instanceof AnimatedImageDrawable;
    }

    /**
     * The value must be a Long for most rules and a Double for rules 11 and 16. A value of another
     * type throws ClassCastException, and a null value throws NullPointerException when it is
     * unboxed.
     */
    @Override
    public boolean isValid(Object value) {
        switch (this.ruleId) {
            case 0:
            case 1:
            case 2:
            case 4:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 17:
            case 18:
            case 23:
            case 24:
                return (((Long) value).longValue() >= 0);
            case 5:
            case 7:
            case 13:
            case 21:
            case 22:
                return (((Long) value).longValue() > 0);
            case 11: {
                double doubleValue = ((Double) value).doubleValue();
                // Rule 11 excludes zero: 0.0 fails here but passes rule 16, and 1.0 passes both.
                return (doubleValue > 0.0d && doubleValue <= 1.0d);
            }
            case 16: {
                double doubleValue = ((Double) value).doubleValue();
                return (doubleValue >= 0.0d && doubleValue <= 1.0d);
            }
            // This branch covers every ruleId not listed above, such as 3, 15, 19 and 20. It
            // accepts 1 through 100, so 100 passes and 0 or 101 fail.
            default: {
                long longValue = ((Long) value).longValue();
                return (longValue > 0 && longValue <= 100);
            }
        }
    }

    @Override
    public void onTrackSelectionsInvalidated() {
        DownloadHelper.d();
    }

    @Override
    public boolean isValid(List list) {
        // Both branches give the same result: an empty list returns false. In the default branch
        // an empty list lowers expectedSize to 0, which makes expectedSize != 0 false, so every
        // rule requires at least one element.
        int expectedSize = 1;
        boolean isValid = true;
        switch (this.ruleId) {
            case 3:
            case 15:
            case 19:
                if (list.size() < 1) {
                    isValid = false;
                }
                return isValid;
            default:
                if (list.size() < expectedSize) {
                    expectedSize = 0;
                }
                return (expectedSize != 0);
        }
    }
}

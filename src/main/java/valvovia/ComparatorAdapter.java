/*
 * A single Comparator whose ordering rule is picked by the mode number given at construction. The
 * source field holds whatever that rule needs: a function, an array of key selectors, another
 * comparator, a toggle group or a scorer. Modes 0 and 6 call a two-argument function, mode 1
 * compares keys in order, mode 2 puts nulls first, mode 3 orders toggle-group buttons, and mode 5
 * sorts by descending score. The remaining modes hand off to static helpers.
 */
package valvovia;

import android.view.ViewGroup;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

public final class ComparatorAdapter implements Comparator {
    public final int mode;
    public final Object source;

    public ComparatorAdapter(Object obj, int i) {
        this.mode = i;
        this.source = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i = this.mode;
        Object obj3 = this.source;
        int i2 = 0;
        switch (i) {
            case 0:
                return ((Number) ((ComparisonFunction) obj3).invoke(obj, obj2)).intValue();
            case 1:
                // Tries each key selector in array order and returns the first nonzero comparison;
                // if every key ties or the array is empty, the result stays 0.
                for (Function1 function1 : (Function1[]) obj3) {
                    int b = ComparisonUtils.compareValues((Comparable) function1.invoke(obj), (Comparable) function1.invoke(obj2));
                    if (b != 0) {
                        i2 = b;
                        break;
                    }
                }
                return i2;
            case 2:
                ValueComparator valueComparator = (ValueComparator) obj3;
                // Nulls sort before any value: (null, x) gives -1, (x, null) gives 1 and two nulls
                // give 0, so the wrapped comparator only sees non-null pairs.
                if (obj == null) {
                    return obj2 == null ? 0 : -1;
                } else if (obj2 == null) {
                    return 1;
                } else {
                    return valueComparator.compare(obj, obj2);
                }
            case 3:
                ViewGroup viewGroup = (MaterialButtonToggleGroup) obj3;
                MaterialButton materialButton = (MaterialButton) obj;
                MaterialButton materialButton2 = (MaterialButton) obj2;
                // Ties on the button's v flag fall through to pressed state, and ties there fall
                // through to each button's child position in the group.
                int compareTo = Boolean.valueOf(materialButton.v).compareTo(Boolean.valueOf(materialButton2.v));
                if (compareTo == 0) {
                    compareTo = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()));
                    if (compareTo == 0) {
                        compareTo = Integer.compare(viewGroup.indexOfChild(materialButton), viewGroup.indexOfChild(materialButton2));
                    }
                }
                return compareTo;
            case 4:
                return MediaCodecUtil.a((ScoreMatcher) obj3, obj, obj2);
            case 5:
                // Subtracts obj's score from obj2's, so higher scores sort first; with obj scoring
                // 7 and obj2 scoring 3 the result is 3 - 7 = -4, placing obj first.
                return ((Scorer) obj3).score(obj2) - ((Scorer) obj3).score(obj);
            case 6:
                return ((Number) ((ModuleFactory4) obj3).invoke(obj, obj2)).intValue();
            case 7:
                return TrackSelectionView.a((Comparator) obj3, (TrackInfo) obj, (TrackInfo) obj2);
            default:
                // Every mode above 7, and any negative mode, lands here.
                return yads.yk1.a((yads.xk1) obj3, obj, obj2);
        }
    }
}

/*
 * Declares a one-method boolean test on an Android View.
 */
package valvovia;

import android.view.View;

public interface ViewPredicate {
    boolean accept2(View view);
}

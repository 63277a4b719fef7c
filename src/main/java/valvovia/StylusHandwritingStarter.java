/*
 * Asks the input method manager to start stylus handwriting on the helper's target view.
 */
package valvovia;

import android.view.View;

public final class StylusHandwritingStarter extends InputMethodHelper {
    public StylusHandwritingStarter(View view) {
        super(view);
    }

    @Override
    public final void startStylusHandwriting2() {
        getInputMethodManager().startStylusHandwriting((View) target);
    }
}

/*
 * Ties an autofill target view to a callback. At construction it marks the view important for
 * autofill and keeps the view's autofill id.
 */
package valvovia;

import android.view.autofill.AutofillId;

public final class AutofillViewHelper implements AutofillTarget {

    public final AutofillTargetView view;
    public final AutofillId autofillId;
    public final AutofillCallback autofillCallback;

    public AutofillViewHelper(AutofillTargetView autofillViewHelper, AutofillCallback autofillCallback) {
        this.view = autofillViewHelper;
        this.autofillCallback = autofillCallback;
        // Flags the view as important for autofill before its autofill id is read below.
        autofillViewHelper.setImportantForAutofill(1);
        AutofillId id = autofillViewHelper.getAutofillId();
        // A view without an autofill id makes construction fail with IllegalStateException, so
        // autofillId is never null.
        if (id == null) {
            throw new IllegalStateException("Required value was null.");
        }
        this.autofillId = id;
    }
}

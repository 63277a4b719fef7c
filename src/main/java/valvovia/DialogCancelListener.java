/*
 * Passes a dialog cancel event to the owning fragment's onCancel.
 */
package valvovia;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final BaseDialogFragment fragment;

    public DialogCancelListener(BaseDialogFragment baseDialogFragment) {
        this.fragment = baseDialogFragment;
    }

    /**
     * Uses the fragment's current dialog, not the DialogInterface passed in; nothing happens if
     * the fragment has no dialog at that moment.
     */
    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        BaseDialogFragment baseDialogFragment = this.fragment;
        Dialog dialog = baseDialogFragment.getDialog();
        if (dialog != null) {
            baseDialogFragment.onCancel(dialog);
        }
    }
}

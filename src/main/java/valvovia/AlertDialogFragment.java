/*
 * Supplies the fragment's dialog: a preset dialog if one was assigned, otherwise a lazily built
 * blank alert dialog, and forwards cancel events to an optional listener.
 */
package valvovia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import kotlin.jvm.internal.Intrinsics;

public class AlertDialogFragment extends BaseDialogFragment {
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;

    /**
     * The built AlertDialog is cached in alertDialog, so later calls reuse it; the host context
     * must be non-null on the first build or checkNotNull throws.
     */
    @Override
    public final Dialog onCreateDialog() {
        Dialog result = this.dialog;
        if (result == null) {
            this.showsDialog = false;
            if (this.alertDialog == null) {
                Context context = getHostContext();
                Intrinsics.checkNotNull(context);
                this.alertDialog = new AlertDialog.Builder(context).create();
            }
            result = this.alertDialog;
        }
        return result;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }
}

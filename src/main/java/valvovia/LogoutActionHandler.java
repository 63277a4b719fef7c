/*
 * Serves as a callback for LogoutActivity, and the action number chosen at construction decides
 * which job invoke does. Action 0 treats its argument as a back-press callback and finishes the
 * activity with LogoutResult.DEFAULT. Any other action treats its argument as dialog settings and
 * sets the positive button text to the action_ok string resource.
 */
package valvovia;

import androidx.activity.OnBackPressedCallback;

import com.zenrorio.phoenix.ui.screen.authentication.LogoutActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LogoutActionHandler implements Function1 {
    public final int action;
    public final LogoutActivity activity;

    public LogoutActionHandler(LogoutActivity logoutActivity, int action) {
        this.action = action;
        this.activity = logoutActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0:
                // The cast assumes the caller passes the matching argument type for this action; a
                // mismatch throws ClassCastException.
                OnBackPressedCallback lifecycleCallbackHandle = (OnBackPressedCallback) obj;
                int requestCode = LogoutActivity.requestCode;
                // Throws on a null argument before the activity is finished.
                lifecycleCallbackHandle.getClass();
                this.activity.finishWithResult(LogoutResult.DEFAULT);
                return Unit.INSTANCE;
            default:
                ActionDialogSettings dialogButtons = (ActionDialogSettings) obj;
                int requestCode2 = LogoutActivity.requestCode;
                // Throws on null settings before the button text is set.
                dialogButtons.getClass();
                dialogButtons.setPositiveButtonText(this.activity.getString(com.zenrorio.tricoloronline.mobile.R.string.action_ok));
                return Unit.INSTANCE;
        }
    }
}

/*
 * Handles one of two callbacks for a BaseAddCardFragment, picked by variant. Variant 0 tells the
 * screen navigator to open the add-new-payment-method screen and then completes the
 * LifecycleCallbackHandle it received. Every other variant sets a dialog's positive button text to
 * the fragment's action_ok string. Both return Unit.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScreenActionHandler implements Function1 {
    public final int variant;
    public final BaseAddCardFragment fragment;

    public ScreenActionHandler(BaseAddCardFragment baseAddCardFragment, int i) {
        this.variant = i;
        this.fragment = baseAddCardFragment;
    }

    @Override
    public final Object invoke(Object argument) {
        int i = this.variant;
        BaseAddCardFragment baseAddCardFragment = this.fragment;
        switch (i) {
            case 0:
                LifecycleCallbackHandle lifecycleCallback = (LifecycleCallbackHandle) argument;
                ((ScreenNavigator) baseAddCardFragment.getScreenNavigator().getValue()).navigate(ScreenId.AddNewPaymentMethodScreen);
                // The callback is completed only after the navigate call has been made.
                lifecycleCallback.complete();
                return Unit.INSTANCE;
            default:
                ActionDialogSettings dialogButtons = (ActionDialogSettings) argument;
                dialogButtons.setPositiveButtonText(baseAddCardFragment.getString(com.zenrorio.tricoloronline.mobile.R.string.action_ok));
                return Unit.INSTANCE;
        }
    }
}

/*
 * A single Function1 class whose switchId selects one of five callbacks, all bound to the same PIN
 * input fragment. Case 0 submits the entered string to the PIN view model in a coroutine. Case 1
 * records a back-press event and then dispatches. Case 2 handles a view click: it records an event
 * only in CheckPin mode and always opens a confirmation dialog. That dialog is configured by
 * another instance created with switchId 4, which runs the default branch. Case 3 and default
 * configure dialog buttons.
 */
package valvovia;

import kotlin.reflect.KProperty;

import android.view.View;

import com.zenrorio.phoenix.ui.screen.parentControl.input.ParentInputPinFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ParentInputPinFunction implements Function1 {
    /**
     * Values 0 to 3 have their own case. Any other value, such as the 4 created in case 2, runs
     * the default configurator.
     */
    public final /* synthetic */ int switchId;
    public final /* synthetic */ ParentInputPinFragment fragment;

    public /* synthetic */ ParentInputPinFunction(ParentInputPinFragment parentInputPinFragment, int i) {
        this.switchId = i;
        this.fragment = parentInputPinFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.switchId) {
            case 0:
                // The input must be a String; getClass() only null-checks it.
                String str = (String) obj;
                KProperty[] kPropertyArr = ParentInputPinFragment.delegates;
                str.getClass();
                ParentInputPinFragment parentInputPinFragment = this.fragment;
                // The flag is true only in TurnOffPin mode and is passed with the PIN to the
                // suspend lambda.
                boolean z = parentInputPinFragment.getArgsViewModel().params.mode == ParentPinMode.TurnOffPin;
                ChannelRepository2 pinViewModel = (ChannelRepository2) parentInputPinFragment.pinViewModelDelegate.getValue();
                pinViewModel.getClass();
                // Launching on viewModelScope ties the work to the view model, so it is cancelled
                // when the view model is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(pinViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PinAndScrollSuspendLambda(pinViewModel, str, z, null));
                return Unit.INSTANCE;
            case 1:
                LifecycleCallbackHandle lifecycleCallbackHandle = (LifecycleCallbackHandle) obj;
                KProperty[] kPropertyArr2 = ParentInputPinFragment.delegates;
                lifecycleCallbackHandle.getClass();
                ParentInputPinFragment parentInputPinFragment2 = this.fragment;
                UiEvent uiEvent = UiEvent.UiBackButtonPressed;
                // The event is recorded before dispatch() passes the back press on.
                parentInputPinFragment2.getEventTracker().trackEvent(uiEvent, ScreenId.EnterPinCodeVod);
                lifecycleCallbackHandle.dispatch();
                return Unit.INSTANCE;
            case 2:
                View view = (View) obj;
                KProperty[] kPropertyArr3 = ParentInputPinFragment.delegates;
                view.getClass();
                ParentInputPinFragment parentInputPinFragment3 = this.fragment;
                // The event is recorded only in CheckPin mode, but the dialog below opens in every
                // mode.
                if (parentInputPinFragment3.getArgsViewModel().params.mode == ParentPinMode.CheckPin) {
                    UiEvent uiEvent2 = UiEvent.UiDontRememberButtonPressed;
                    parentInputPinFragment3.getEventTracker().trackEvent(uiEvent2, ScreenId.EnterPinCodeVod);
                }
                String message = parentInputPinFragment3.j(com.zenrorio.tricoloronline.mobile.R.string.dialog_pindrop_warning);
                message.getClass();
                // The dialog's button setup comes from a new instance with switchId 4, so it gets
                // the two-button, non-cancelable configuration of the default branch.
                ActionDialog v = NodeInvalidator.createActionDialog(3333, message, new ParentInputPinFunction(parentInputPinFragment3, 4));
                int i = ActionDialogFragment.INITIAL_INDEX;
                ActionBar2 d = parentInputPinFragment3.d();
                d.getClass();
                // The dialog is shown under the tag "ActionDialogFragment".
                BrandConverter.bindPrefixedKey(d, v, "ActionDialogFragment");
                return Unit.INSTANCE;
            case 3:
                DialogButtons dialogButtons = (DialogButtons) obj;
                KProperty[] kPropertyArr4 = ParentInputPinFragment.delegates;
                dialogButtons.getClass();
                ParentInputPinFragment parentInputPinFragment4 = this.fragment;
                // Case 3 sets a single OK button and makes the dialog non-cancelable.
                dialogButtons.firstButtonText = parentInputPinFragment4.j(com.zenrorio.tricoloronline.mobile.R.string.action_ok);
                dialogButtons.cancelable = false;
                return Unit.INSTANCE;
            default:
                DialogButtons dialogButtons2 = (DialogButtons) obj;
                KProperty[] kPropertyArr5 = ParentInputPinFragment.delegates;
                dialogButtons2.getClass();
                ParentInputPinFragment parentInputPinFragment5 = this.fragment;
                // The default branch sets a cancel first button and a delete second button, and
                // makes the dialog non-cancelable.
                dialogButtons2.firstButtonText = parentInputPinFragment5.j(com.zenrorio.tricoloronline.mobile.R.string.action_cancel);
                dialogButtons2.secondButtonText = parentInputPinFragment5.j(com.zenrorio.tricoloronline.mobile.R.string.action_del_and_ex);
                dialogButtons2.cancelable = false;
                // The second button's colour is the accentError resource resolved against a theme,
                // so it follows the current theme's value.
                dialogButtons2.secondButtonColor = parentInputPinFragment5.i().getColor(com.zenrorio.tricoloronline.mobile.R.color.accentError, parentInputPinFragment5.N().getTheme());
                return Unit.INSTANCE;
        }
    }
}

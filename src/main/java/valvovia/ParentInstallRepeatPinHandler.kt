/*
 * A single function object whose behaviour is chosen by kind, serving the repeat-PIN screen's
 * callbacks. Kind 0 handles back press, 1 checks the repeated PIN, 2 handles close, and any other
 * value fills in dialog settings. Each branch casts its argument to the type its kind expects and
 * returns Unit.
 */
package valvovia

import androidx.navigation.fragment.findNavController
import com.zenrorio.phoenix.ui.screen.parentControl.install.ParentInstallRepeatPinFragment
import com.zenrorio.tricoloronline.mobile.R

class ParentInstallRepeatPinHandler(
    val fragment: ParentInstallRepeatPinFragment,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 tracks the back press on the repeat-PIN screen, then disposes the handle
                // (the back goes on: the screen's own back).
                val di = p1 as () -> Any?
                val hz = UiButtonEvent.UiBackButtonPressed
                (fragment.flowViewModel as ParentPinViewModel).trackEvent(
                    type = hz,
                    screenId = PinScreenId.ReplayPinCodeScreen
                )
                // Invoked only after the event is tracked, so tracking precedes whatever the
                // passed action does.
                di()
                return Unit
            }
            1 -> {
                val s = p1 as String
                val value = fragment.repeatViewModel
                // The entry must equal expectedPin exactly; e.g. expected "1234" and input "1243"
                // takes the failure branch and sets isDifferentCodes.
                var d = value.expectedPin == s
                val f = value.tracker
                if (d) {
                    f.sendPincodeEvent(ParentPinEventType.SuccessRepeatPincodeInput, null)
                    value.installPin(s)
                } else {
                    f.sendPincodeEvent(ParentPinEventType.FailedRepeatPincodeInput, null)
                    // On a mismatch, the state goes back to NONE (the codes-differ error shows).
                    value.state.value = ParentInstallRepeatPinViewModel.UiState(isDifferentCodes = true)
                }
                return Unit
            }
            2 -> {
                p1 as Boolean
                val hz = UiButtonEvent.UiCloseButtonPressed
                (fragment.flowViewModel as ParentPinViewModel).trackEvent(
                    type = hz,
                    screenId = PinScreenId.ReplayPinCodeScreen
                )
                val navController = fragment.findNavController()
                // Pops back to parentNotificationPin, keeping it; only if that popped at least one
                // entry does one further pop happen.
                if (navController.popBackStack(R.id.parentNotificationPin, false, false)) {
                    navController.popBackStack()
                }
                return Unit
            }
            else -> {
                // Any other kind gives the dialog the OK string as its positive button and makes
                // it non-cancellable.
                val f = p1 as ActionDialogSettings
                val it: String = fragment.getString(R.string.action_ok)
                f.positiveButtonText = it
                f.cancellable = false
                return Unit
            }
        }
    }
}

package valvovia

import com.zenrorio.phoenix.ui.screen.parentControl.install.ParentInstallRepeatPinFragment
import com.zenrorio.tricoloronline.mobile.R

/**
 * One handler serves four callbacks chosen by kind, and p1's runtime type depends on kind.
 */
class ParentInstallRepeatPinHandler(
    val fragment: ParentInstallRepeatPinFragment,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 tracks the back press on the repeat-PIN screen, then disposes the handle.
                val di = p1 as LifecycleCallbackHandle
                val hz = UiButtonEvent.UiBackButtonPressed
                (fragment.flowViewModel.value as ParentPinViewModel).trackEvent(
                    type = hz,
                    screenId = ScreenId.ReplayPinCodeScreen
                )
                di.dispose()
                return Unit
            }
            1 -> {
                val s = p1 as String
                val value = fragment.repeatViewModel.value as ContentLoader2
                // Exact string match against the PIN entered on the first screen.
                var d = value.expectedPin == s
                val f = value.tracker
                if (d) {
                    f.log(ParentPinEventType.SuccessRepeatPincodeInput, null)
                    // On a match, work continues in a coroutine in the view model's scope.
                    UiUtils.launch(
                        ViewModelScopes.scopeOf(value),
                        null,
                        null,
                        CoroutineTask(value, null, 21),
                        3
                    )
                } else {
                    f.log(ParentPinEventType.FailedRepeatPincodeInput, null)
                    // On a mismatch, the state goes back to NONE.
                    value.state.update(null, PinState.NONE)
                }
                return Unit
            }
            2 -> {
                p1 as Boolean
                val hz = UiButtonEvent.UiCloseButtonPressed
                (fragment.flowViewModel.value as ParentPinViewModel).trackEvent(
                    type = hz,
                    screenId = ScreenId.ReplayPinCodeScreen
                )
                val navController = MetadataBase.findNavController(fragment).navController
                // The extra pop runs only when the first call returns true.
                if (navController.popBackStackTo(R.id.parentNotificationPin, false, false)) {
                    navController.popBackStack()
                }
                return Unit
            }
            else -> {
                // Any other kind configures a dialog with only an OK button.
                val f = p1 as DialogButtons
                val it: String = fragment.getString(R.string.action_ok)
                f.positiveText = it
                // The dialog cannot be dismissed without pressing the button.
                f.isCancelable = false
                return Unit
            }
        }
    }
}

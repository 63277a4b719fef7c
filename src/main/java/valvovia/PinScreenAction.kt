/*
 * A no-argument callback on a repeat-PIN fragment, where index picks the action: 0 builds PIN
 * parameters, 1 reports a back press and navigates up, and any other value resets an empty PIN
 * state.
 */
package valvovia

import com.zenrorio.phoenix.ui.screen.parentControl.install.ParentInstallRepeatPinFragment
import kotlin.jvm.functions.Function0

class PinScreenAction(
    private val fragment: ParentInstallRepeatPinFragment,
    private val index: Int,
) : Function0<Any> {

    /**
     * The branches that only act return Unit, so every path yields Any.
     */
    override fun invoke(): Any = when (index) {
        0 -> {
            pinParametersOf(fragment.pinViewModel.firstPin, fragment.pinViewModel.secondPin)
        }
        1 -> {
            fragment.flowViewModel.value.sendEvent(
                UiEvent.UiBackButtonPressed,
                ScreenId.ReplayPinCodeScreen)
            fragment.navigateUp()
            Unit
        }
        else -> {

            val state = fragment.repeatViewModel.value.pinState
            if (state.value == PinState.EMPTY) {
                state.value = ResetAction.RESET
            }
            Unit
        }
    }
}

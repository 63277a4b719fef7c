package valvovia

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import com.zenrorio.phoenix.ui.global.exceptions.parentpin.ServerParentPinNotSetException
import com.zenrorio.phoenix.ui.screen.parentControl.ParentPinScreenFlowResult
import com.zenrorio.phoenix.ui.screen.parentControl.input.ParentInputPinArgs
import com.zenrorio.phoenix.ui.screen.parentControl.input.ParentInputPinFragmentType
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.util.architecture.UiText
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

/**
 * The PIN entry screen: the code is checked on the server (ParentPinApi check). A right code
 * finishes with SuccessCheck, or in TurnOffPin mode turns the asking off (toggle-ask) and finishes
 * with SuccessTurnOff; a wrong one shows its error on the field; a PIN the server has not set
 * finishes with ErrorCheck(true).
 */
internal class ParentInputPinViewModel(
    private val handle: SavedStateHandle,
    private val api: ApiCaller,
    private val strings: StringProvider,
) : ViewModel() {

    /** [error]: the text under the field, null when there is none. */
    data class UiState(val error: String? = null)

    sealed interface UiEvent {
        data class Finish(val result: ParentPinScreenFlowResult) : UiEvent
    }

    private val state = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> get() = state

    val uiEvent = MutableLiveData<UiEvent>()

    private val turnOff get() = handle.get<ParentInputPinArgs>("args")?.parentInputType == ParentInputPinFragmentType.TurnOffPin

    fun checkPinCode(pin: String) {
        viewModelScope.launch {
            try {
                api.sendPinRequest(pin)
                if (turnOff) api.setFlag(true)
                state.value = UiState()
                uiEvent.value = UiEvent.Finish(if (turnOff) ParentPinScreenFlowResult.SuccessTurnOff else ParentPinScreenFlowResult.SuccessCheck)
            } catch (e: CancellationException) {
                throw e
            } catch (e: ServerParentPinNotSetException) {
                uiEvent.value = UiEvent.Finish(ParentPinScreenFlowResult.ErrorCheck(true))
            } catch (e: ApiBodyException) {
                state.value = UiState(strings.get(UiText.Resource(R.string.onairtv_err_pin_incorrect)))
            } catch (e: Throwable) {
                state.value = UiState(strings.get(UiText.Resource(R.string.unexpected_error)))
            }
        }
    }
}

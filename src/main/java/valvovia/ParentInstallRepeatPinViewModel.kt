package valvovia

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

/**
 * The second PIN entry: the code must equal the one of the first screen ([args].pinCode); then it
 * is set on the server (ParentPinApi set). A different code shows the "codes differ" error.
 */
internal class ParentInstallRepeatPinViewModel(
    private val args: ParentInstallRepeatPinFragmentArgs,
    private val api: ApiCaller,
    val tracker: EnvironmentConfig,
) : ViewModel() {

    data class UiState(val isLoading: Boolean = false, val isDifferentCodes: Boolean = false)

    sealed interface UiEvent {
        data object PinInstalled : UiEvent
        data class Error(val error: Throwable) : UiEvent
    }

    val state = MutableStateFlow(UiState())
    val viewModelState: StateFlow<UiState> get() = state

    private val events = MutableLiveData<UiEvent>()
    val uiEvents: LiveData<UiEvent> get() = events

    /** The PIN entered on the first screen. */
    val expectedPin: String? get() = args.pinCode

    /** Sets the repeated [pin] on the server ([ParentInstallRepeatPinHandler] compares it first). */
    fun installPin(pin: String) {
        state.value = UiState(isLoading = true)
        viewModelScope.launch {
            try {
                api.sendTokenRequest(pin)
                events.value = UiEvent.PinInstalled
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                events.value = UiEvent.Error(e)
            }
            state.value = UiState()
        }
    }
}

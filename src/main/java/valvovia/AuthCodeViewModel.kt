package valvovia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.walle.Walle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

/** What AuthViaCodeFragment shows of the code field (its renderUiState). */
sealed interface AuthCodeState

/** Typing; [requestKeyboard] opens the keyboard on the field. */
data class AuthCodeInput(val requestKeyboard: Boolean) : AuthCodeState

/** The code is being checked: typing is blocked. */
data object AuthCodeChecking : AuthCodeState

/** The service refused the code: the error line shows under the field. */
data object AuthCodeInvalid : AuthCodeState

/**
 * Signs another device (a TV showing a code) into the signed-in subscriber's domain: the user
 * types the device's code, the DRM library hands it to the sign-in service (addDeviceByShield).
 * [events] carries the outcome the screen acts on once: the success screen with the domain, or
 * an error dialog when the library could not ask at all.
 */
class AuthCodeViewModel(private val drmManager: DrmManager, @JvmField val analytics: AnalyticsTracker) : ViewModel() {

    sealed interface UiEvent {
        data class Success(val domainName: String) : UiEvent
        data class Error(val error: Throwable) : UiEvent
    }

    val uiState = MutableStateFlow<AuthCodeState>(AuthCodeInput(requestKeyboard = true))
    val events = MutableLiveData<UiEvent>()

    /** Typing again after a refused code clears the refusal. */
    fun onCodeChanged() {
        if (uiState.value == AuthCodeInvalid) uiState.value = AuthCodeInput(requestKeyboard = false)
    }

    suspend fun submitCode(code: String) {
        uiState.value = AuthCodeChecking
        try {
            val message = withContext(drmManager.dispatcher) { Walle.addDeviceByShield(0L, code) }
            if (message.code in DrmManager.successCodes) {
                uiState.value = AuthCodeInput(requestKeyboard = false)
                events.value = UiEvent.Success(drmManager.getDomainCode())
            } else {
                uiState.value = AuthCodeInvalid
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            uiState.value = AuthCodeInput(requestKeyboard = true)
            events.value = UiEvent.Error(e)
        }
    }
}

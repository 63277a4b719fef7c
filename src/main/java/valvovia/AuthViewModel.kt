package valvovia

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AuthInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

/**
 * The sign-in flow of AuthenticationActivity, by phone and SMS code through [AuthInteractor].
 * [events] holds the activity while it lives; [started] makes the flow start once per view model;
 * [authState] is the step the screen shows.
 */
class AuthViewModel(private val authInteractor: AuthInteractor) : ViewModel() {

    sealed interface AuthFlowState {
        object Loading : AuthFlowState
        data class EnterPhone(val error: String? = null) : AuthFlowState
        data class EnterCode(val phone: String, val error: String? = null) : AuthFlowState
        data class Finished(val result: AuthResult) : AuthFlowState
    }

    @JvmField
    val events = MutableStateFlow<ComponentActivity?>(null)

    @JvmField
    var started = false

    private val state = MutableStateFlow<AuthFlowState>(AuthFlowState.Loading)

    @JvmField
    val authState: StateFlow<AuthFlowState> = state

    /** A device already signed in answers SuccessAuth at once; otherwise the phone is asked for. */
    suspend fun start() {
        state.value = if (authInteractor.isAuthorized()) AuthFlowState.Finished(AuthResult.SuccessAuth)
        else AuthFlowState.EnterPhone()
    }

    /** The sign-in service sends an SMS code to [phone]; a refusal stays on the phone step with its message. */
    fun requestCode(phone: String) {
        viewModelScope.launch {
            state.value = AuthFlowState.Loading
            state.value = try {
                authInteractor.requestSmsCode(phone)
                AuthFlowState.EnterCode(phone)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                AuthFlowState.EnterPhone(e.message)
            }
        }
    }

    /** Another sign-in screen of the activity (the password one) signed the user in: the flow ends. */
    fun finishAuth() {
        state.value = AuthFlowState.Finished(AuthResult.SuccessAuth)
    }

    fun confirmCode(phone: String, code: String) {
        viewModelScope.launch {
            state.value = AuthFlowState.Loading
            val response = authInteractor.signInWithSmsCode(phone, code)
            state.value = when (response.authState) {
                AuthInteractor.AuthState.AUTHORIZED -> AuthFlowState.Finished(AuthResult.SuccessAuth)
                AuthInteractor.AuthState.FAILED -> AuthFlowState.EnterCode(phone, response.message)
                AuthInteractor.AuthState.UNAUTHORIZED -> AuthFlowState.Finished(AuthResult.Error)
            }
        }
    }
}

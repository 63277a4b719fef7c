/*
 * Drives the phone-then-code sign-in as a stream of AuthState steps. start checks whether the
 * device is already signed in, and handleAction turns user actions into calls on AuthInteractor.
 * Every step goes through emit, which records it in currentState and pushes it to a
 * BehaviorSubject, so a late subscriber still gets the latest step. The last phone asked for is
 * kept so a resend, a number edit or a code confirmation can reuse it. init must run before
 * stateObservable is read.
 */
package authstate

import auth.AuthInteractor
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.viewmodel.authorization.AuthAction
import events.RegAuthEvent
import inputfield.InputType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlin.coroutines.cancellation.CancellationException

/**
 * The older sign-in's steps (phone, then SMS code) over [AuthInteractor]: a signed-in device is
 * finished at once; a phone gets a code (a new subscriber is registered: [scenarioType]); the code
 * signs in, a refused code stays on the code step with the service's hint.
 */
class AuthStateController(private val authInteractor: AuthInteractor) {

    enum class ScenarioType { AUTHORIZATION, REGISTRATION }

    var scenarioType = ScenarioType.AUTHORIZATION
        private set

    var currentState: AuthState = AuthState.Initial
        private set

    private val states = BehaviorSubject.create<AuthState>()

    /** The steps as they come; null before [init]. */
    var stateObservable: Observable<AuthState>? = null
        private set

    private var phone: String? = null

    fun init() {
        stateObservable = states
    }

    private fun emit(state: AuthState) {
        currentState = state
        states.onNext(state)
    }

    suspend fun start() = emit(if (authInteractor.isAuthorized()) AuthState.Finished else AuthState.PhoneInput(null))

    suspend fun handleAction(action: AuthAction) {
        try {
            when (action) {
                is AuthAction.Input -> action.input?.let { input ->
                    if (input.type == InputType.SMS_CODE) confirmCode(input.value) else requestCode(input.value)
                }
                // A resend does nothing until a phone has been entered.
                AuthAction.Secondary -> phone?.let { requestCode(it) }
                AuthAction.EditNumber -> emit(AuthState.PhoneInput(phone))
                is AuthAction.Agreement -> if (!action.accepted) {
                    // Declining the agreement signs out a signed-in device and returns to the
                    // phone step with the last number.
                    authInteractor.decline()
                    emit(AuthState.PhoneInput(phone))
                }
            }
        } catch (e: NoInternetException) {
            // A lost connection, from either a code request or a confirmation, ends on the
            // no-internet step. Any other exception thrown while confirming a code propagates to
            // the caller.
            emit(AuthState.NoInternet)
        }
    }

    private suspend fun requestCode(phone: String) {
        this.phone = phone
        emit(AuthState.Loading)
        // Cancellation and lost connection are rethrown, so coroutine cancellation still works and
        // handleAction can show NoInternet. Any other failure stays on the phone step with its
        // message.
        try {
            authInteractor.requestSmsCode(phone)
        } catch (e: CancellationException) {
            throw e
        } catch (e: NoInternetException) {
            throw e
        } catch (e: Throwable) {
            emit(AuthState.PhoneInput(phone, AuthMessage.Error(e.message)))
            return
        }
        // This is read only after the request succeeded, because requestSmsCode records whether
        // this phone is signing up.
        scenarioType = if (authInteractor.isRegistering(phone)) ScenarioType.REGISTRATION else ScenarioType.AUTHORIZATION
        emit(AuthState.SmsCode(phone))
    }

    private suspend fun confirmCode(code: String) {
        // A code with no phone on record goes back to an empty phone step.
        val phone = phone ?: return emit(AuthState.PhoneInput(null))
        emit(AuthState.Loading)
        val response = authInteractor.signInWithSmsCode(phone, code)
        emit(
            when (response.authState) {
                AuthInteractor.AuthState.AUTHORIZED -> AuthState.Finished
                AuthInteractor.AuthState.FAILED -> AuthState.SmsCodeWrong(response.message)
                AuthInteractor.AuthState.UNAUTHORIZED -> AuthState.Failure(RegAuthEvent.AuthFailed(response.message))
            }
        )
    }
}

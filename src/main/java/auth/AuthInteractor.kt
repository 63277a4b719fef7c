package auth

import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.drm.logoutCoroutine
import com.zenrorio.shieldauthlib.SubscriberStatus
import com.zenrorio.shieldauthlib.VerificationInfo
import com.zenrorio.walle.DrmException
import com.zenrorio.walle.DrmResult
import com.zenrorio.walle.Walle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * Sign-in state and sign-in calls of the screens, over the DRM library (instance 0) that
 * [drmManager] holds: the device is signed in while it sits in a subscriber's constant domain.
 * Login + password goes to the library's own login; phone + SMS code goes through its BSS
 * scenarios (Shield). Every call runs on the DRM manager's thread.
 */
class AuthInteractor(private val drmManager: DrmManager) : valvovia.UserStateRepository {

    /**
     * AUTHORIZED: signed in; FAILED: the sign-in was refused (message and code say why);
     * UNAUTHORIZED: the DRM session itself is not valid (no domain), so no sign-in can be made.
     */
    enum class AuthState { AUTHORIZED, FAILED, UNAUTHORIZED }

    data class AuthResponse(val authState: AuthState, val message: String? = null, val errorCode: Int? = null)

    override fun isAuthorized(): Boolean = drmManager.domainState.value?.isAuthorized == true

    suspend fun getAuthStatus(): AuthStatus =
        if (checkAuthState().authState == AuthState.AUTHORIZED) AuthStatus.AUTHORIZED else AuthStatus.UNAUTHORIZED

    /** The session's state now: signed in, signed out, or no valid session (unknown domain). */
    suspend fun checkAuthState(): AuthResponse = withContext(drmManager.dispatcher) {
        drmManager.refreshDomain()
        when {
            drmManager.isDomainUnknown() -> AuthResponse(AuthState.UNAUTHORIZED)
            isAuthorized() -> AuthResponse(AuthState.AUTHORIZED)
            else -> AuthResponse(AuthState.FAILED)
        }
    }

    suspend fun authorize(login: String, password: String): AuthResponse = login {
        val message = Walle.loginPass(0L, login, password)
        if (message.code in DrmManager.successCodes) DrmResult.Success(message)
        else DrmResult.Error(DrmException(message.text, message.code))
    }

    /** Phones the service offered to register: their SMS code confirms the new subscriber (REGISTRATION scenario). */
    private val registering = mutableSetOf<String>()

    /**
     * Asks the sign-in service to send an SMS code to [phone]: a phone it may register (unknown
     * subscriber) is signed up, any other gets the sign-in code; a refusal throws its DrmException.
     */
    suspend fun requestSmsCode(phone: String): VerificationInfo = withContext(drmManager.dispatcher) {
        val bss = Walle.getBss()
        val status = DrmManager.unwrapResult(bss.searchSubscriberId(0L, phone)).status
        if (status == SubscriberStatus.REG_AVAILABLE || status == SubscriberStatus.REG_AVAILABLE_PHONE_REQUIRED) {
            registering += phone
            DrmManager.unwrapResult(bss.signUp(0L, phone, null, null, null, null))
        } else {
            registering -= phone
            DrmManager.unwrapResult(bss.requestVerificationCode(0L, phone))
        }
    }

    /** Whether [phone] got its code to sign up (a new subscriber) rather than to sign in. */
    fun isRegistering(phone: String): Boolean = phone in registering

    suspend fun signInWithSmsCode(phone: String, code: String): AuthResponse = login {
        if (phone in registering) Walle.getBss().confirmSignUp(0L, phone, code)
        else Walle.getBss().signInWithVerificationCode(0L, phone, code)
    }

    suspend fun logout() = drmManager.logoutCoroutine(MutableStateFlow(null))

    /** The user declined the sign-in (the agreement): the device stays, or goes back, signed out. */
    suspend fun decline() {
        if (isAuthorized()) logout()
    }

    private suspend fun login(call: suspend () -> DrmResult<*>): AuthResponse = withContext(drmManager.dispatcher) {
        if (drmManager.isDomainUnknown()) return@withContext AuthResponse(AuthState.UNAUTHORIZED)
        val error = try {
            (call() as? DrmResult.Error)?.exception
        } catch (e: DrmException) {
            e
        }
        drmManager.refreshDomain()
        when {
            error != null -> AuthResponse(AuthState.FAILED, error.message, error.code)
            isAuthorized() -> AuthResponse(AuthState.AUTHORIZED)
            else -> AuthResponse(AuthState.FAILED)
        }
    }
}

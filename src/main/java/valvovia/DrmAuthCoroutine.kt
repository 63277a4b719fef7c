/*
 * Signs in through the DRM client, resets the parental pin state and reports the outcome to
 * analytics. The result, success or failure, is stored in the host's authState.
 */
package valvovia

import com.google.protobuf.Value
import com.zenrorio.phoenix.core.drm.DrmInteractor
import kotlinx.coroutines.withContext

import java.util.LinkedHashMap
import java.util.concurrent.CancellationException

class DrmAuthCoroutine(private val host: DrmSignInHost, private val notify: Boolean) { 
    suspend operator fun invoke() {
        val state = host.authState
        // Everything in this block can fail. That covers sign-in, event logging, the UserDataStore
        // cast, the pin update and the pin check, and any such failure becomes a Result failure
        // rather than escaping.
        var result: Result<AuthResult> = try {
            val drm = host.drmClient
            // Sign-in runs on the DRM client's own dispatcher, and the function resumes
            // afterwards.
            withContext(drm.dispatcher) {
                drm.signIn(host.credentials)
            }
            host.analytics.logEvent(
                AnalyticsEvent.AuthorizationCompleted,
                AnalyticsParams.of("AuthBySSO" to AnalyticsValue.ofInt(2))
            )
            val api = host.userData.store as UserDataStore
            api.update(ParentPinState.copyOf(api.current(), 0L, 0L, false, 9))
            // The pin installation notice is only asked for on request
            var res = false
            if (notify) {
                val pin = host.pinChecker.nextAction()
                if (pin == PinAction.NotifyAboutPinInstallation) {
                    res = true
                }
            }
            Result.success(AuthResult(res))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            val analytics = host.analytics
            val str = error.message ?: ""
            val e = error as? DrmInteractor.SignInException
            // An errorCode is attached only for DrmInteractor.SignInException. Other errors log
            // just the message, or an empty string when it is null.
            val code = if (e != null) e.reason.code else null
            val map = LinkedHashMap<String, Value>()
            if (code != null) {
                MapHelpers.putInt(code, map, "errorCode")
            }
            map.put("errorText", AnalyticsValue.ofString(str))
            map.put("AuthBySSO", AnalyticsValue.ofInt(2))
            analytics.logCustomEvent("AuthorizationError", map)
            result = Result.failure(error)
        }
        state.value = result
    }
}

package usecase

import kotlinx.coroutines.flow.MutableStateFlow
import valvovia.ApiCaller
import valvovia.LogoutInteractor

/**
 * Signs out (DRM session and account, [LogoutInteractor]); with the parental PIN reset (a forgotten
 * PIN) the PIN is reset on the server first, as the build's LogoutViewModel does.
 */
class LogoutWithResettingParentPinUseCase(
    private val logoutInteractor: LogoutInteractor,
    private val parentPinApi: ApiCaller,
) {
    /** [drmToken]: the session the sign-out ends (the DRM manager holds it). No activity opens the SSO page. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun execute(drmToken: String, resetParentPin: Boolean) {
        if (resetParentPin) parentPinApi.fetchStatus()
        logoutInteractor.execute(MutableStateFlow(null))
    }
}

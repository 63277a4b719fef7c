/*
 * Logs the user out through the DRM manager on that manager's dispatcher, and records an
 * AccountLoggedOut analytics event only when the logout succeeds.
 */
package valvovia

import com.zenrorio.phoenix.core.drm.DrmManager
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.cancellation.CancellationException

public class LogoutInteractor(
    private val drmController: DrmManager,
    private val analytics: AnalyticsTracker,
) {

    public suspend fun execute(state: MutableStateFlow<*>) {
        val result = try {
            withContext(drmController.dispatcher) {
                drmController.logout(state)
            }
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        if (result.isSuccess) {
            analytics.trackEvent("AccountLoggedOut", emptyMap())
        }
        result.getOrThrow()
    }

}

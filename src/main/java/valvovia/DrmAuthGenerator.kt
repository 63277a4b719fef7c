/*
 * Maps the DRM manager's auth domain into a state flow of auth results, starting from
 * NotAuthorized. mapLatest drops an unfinished lookup when a newer domain arrives.
 */
package valvovia

import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.util.architecture.BaseViewModel
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.withContext

class DrmAuthGenerator(
    val interactor: DrmManager,
) : BaseViewModel() {

    // Starts as NotAuthorized and follows the interactor's auth domain
    val authState = toStateFlow(
        interactor.domainState
            .mapLatest(::generateAuthState),
        NotAuthorized
    )

    suspend fun generateAuthState(auth: AuthDomain?): Any {
        return if (auth != null && auth.isAuthorized) {
            val deviceId = auth.userId
            // The device name is read on the interactor's dispatcher, suspending until it returns.
            val deviceName = withContext(interactor.dispatcher) { interactor.getDeviceName() }
            AuthorizedUser(deviceId, deviceName)
        } else {
            // Both a null domain and an unauthorized domain end up here.
            NotAuthorized
        }
    }
}

package valvovia

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/** The player of ad breaks inside [AdsPlayer]; its work runs in [scope]. */
class AdPlayer {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Drops the ad in progress: every running ad job is cancelled, the scope stays usable. */
    fun reset() {
        scope.coroutineContext.cancelChildren()
    }

    companion object {
        const val TAG = "AdPlayer"
    }
}

package valvovia

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/** Renamed flow collection helpers (kotlinx.coroutines.flow, androidx.lifecycle). */
object FlowCollectors {
    /** Collects [flow] with [action] while [owner] is at least STARTED. */
    @JvmStatic
    fun <T> collectWithLifecycle(owner: LifecycleOwner, flow: Flow<T>, action: suspend (T) -> Unit): Job =
        UiUtils.collectWhenStarted(owner, flow, action)

    @JvmStatic
    fun <T> collectIn(owner: LifecycleOwner, flow: Flow<T>, action: suspend (T) -> Unit): Job =
        UiUtils.collectWhenStarted(owner, flow, action)
}

package valvovia

import androidx.lifecycle.ViewModel
import com.zenrorio.phoenix.App
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * State of DeepLinkActivity: the deep-link handler the link goes to, the app whose start state
 * decides between a restart and a return, push-open reporting, and the [actions] the activity
 * performs once the link is handed on.
 */
class DeepLinkViewModel(
    val deepLinkHandler: DeepLinkHandler,
    val app: App,
    val pushTracker: PushTokenManager,
) : ViewModel() {
    /** tryEmit never fails: one action is kept until the activity collects it. */
    val actions = MutableSharedFlow<DeepLinkType>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
}

package valvovia

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlin.coroutines.cancellation.CancellationException

/**
 * Signs out for LogoutActivity (a full-screen loader). [stateHolder] holds the activity while it
 * lives (the SSO sign-out page opens from it); [loading] is true while the logout runs;
 * [uiEvents] tell the screen to finish or to show the error; [started] makes the logout run once
 * per view model. A logout asked with the parent PIN reset (a forgotten PIN) resets it on the
 * server first ([parentPinApi]).
 */
internal class LogoutViewModel(
    private val logoutInteractor: LogoutInteractor,
    private val parentPinApi: ApiCaller,
) : ViewModel() {

    sealed interface UiEvent {
        data class Finish(val result: LogoutResult) : UiEvent
        data class Error(val message: String?) : UiEvent
    }

    @JvmField
    val stateHolder = MutableStateFlow<ComponentActivity?>(null)

    @JvmField
    val loading = MutableStateFlow(false)

    private val events = Channel<UiEvent>(Channel.BUFFERED)

    @JvmField
    val uiEvents: Flow<UiEvent> = events.receiveAsFlow()

    @JvmField
    var started = false

    suspend fun logout(pinCodeReset: Boolean) {
        loading.value = true
        val event = try {
            if (pinCodeReset) parentPinApi.fetchStatus()
            logoutInteractor.execute(stateHolder)
            UiEvent.Finish(LogoutCompleted(true))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            UiEvent.Error(e.message)
        }
        loading.value = false
        events.send(event)
    }
}

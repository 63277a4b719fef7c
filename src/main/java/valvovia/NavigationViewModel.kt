package valvovia

import android.os.Bundle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Where a screen asks to go: the action or destination [id] with its [args]. */
data class NavigationCommand(val id: Int, val args: Bundle? = null)

/** A Compose screen's navigation requests, carried out by the screen's host (its NavController). */
class NavigationViewModel : ViewModel() {
    private val requests = MutableSharedFlow<NavigationCommand>(extraBufferCapacity = 1)
    val commands: SharedFlow<NavigationCommand> get() = requests

    fun navigate(id: Int, args: Bundle? = null) {
        requests.tryEmit(NavigationCommand(id, args))
    }
}

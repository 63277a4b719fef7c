package valvovia

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The playback errors of a player screen, for whoever shows or reports them: the overlay collects
 * [errors], the screen observes [errorEvents] (statistics). [post] hands an error on.
 */
class PlayerErrorViewModel : ViewModel() {
    private val mutableErrors = MutableSharedFlow<PlaybackError>(extraBufferCapacity = 8)
    val errors: SharedFlow<PlaybackError> get() = mutableErrors
    val errorEvents: LiveData<PlaybackError> = mutableErrors.asLiveData()

    fun post(error: PlaybackError) {
        mutableErrors.tryEmit(error)
    }
}

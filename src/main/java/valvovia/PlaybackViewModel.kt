package valvovia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** A command the player screen sends to its content player. */
sealed interface PlaybackCommand

/** Resume the paused content. */
object ResumePlaybackCommand : PlaybackCommand

/** The player screen's playback state: whether its controls show, and the commands for the player. */
class PlaybackViewModel : ViewModel() {
    val controlsVisible = MutableLiveData(false)
    val commands = MutableLiveData<PlaybackCommand>()

    fun onControlsVisible(visible: Boolean) {
        if (controlsVisible.value != visible) controlsVisible.value = visible
    }
}

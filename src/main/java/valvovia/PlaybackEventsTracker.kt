package valvovia

import kotlinx.coroutines.flow.MutableSharedFlow

/** Publishes the player's states on [events] and remembers the stream they belong to. */
class PlaybackEventsTracker(private val events: MutableSharedFlow<PlaybackState>) {
    var stream: String? = null
        private set

    fun onPlayerStateChanged(state: PlaybackState) {
        events.tryEmit(state)
    }

    /** A new stream starts its states afresh. */
    fun setStream(stream: String) {
        if (this.stream != stream) events.resetReplayCache()
        this.stream = stream
    }
}

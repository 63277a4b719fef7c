package valvovia

/** The content player's state, as the player reports it on each change. */
enum class PlaybackState {
    IDLE, BUFFERING, READY, ENDED;

    companion object {
        /** The names the IMA generation's presenter (AdsPresenter) uses. */
        @JvmField val Idle = IDLE
        @JvmField val Ready = READY
    }
}

/** Buffering or ready: the player holds a stream. */
fun PlaybackState.isActive(): Boolean = this == PlaybackState.BUFFERING || this == PlaybackState.READY

/** A content player event carrying the player's new [state]. */
data class ContentEvent(val state: PlaybackState)

/** The stream the player switched to. */
data class StreamInfo(val stream: String)

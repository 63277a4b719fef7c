package valvovia

/** The content player's state, as the player reports it on each change. */
enum class PlaybackState { IDLE, BUFFERING, READY, ENDED }

/** A content player event carrying the player's new [state]. */
data class ContentEvent(val state: PlaybackState)

/** The stream the player switched to. */
data class StreamInfo(val stream: String)

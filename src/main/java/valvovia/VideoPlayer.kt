package valvovia

/** The content player a player screen's manager drives. */
interface VideoPlayer {
    /** The stream the player was last given. */
    val streamUrl: String?
    fun prepare(url: String)
    fun play()
    fun pause()
    fun stop()
}

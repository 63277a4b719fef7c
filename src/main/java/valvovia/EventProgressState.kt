package valvovia

/**
 * The fields are var, so equals and hashCode change after mutation. Don't use instances as hash
 * keys.
 */
data class EventProgressState(
    var enableProgress: Boolean = false,
    var enableSecondProgress: Boolean = false,
    var streamingProgress: Long = 0L,
    var archProgress: Long = 0L,
    var eventEpgModel: PlaybackEpgModel? = null
)

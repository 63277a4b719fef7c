/*
 * Mutable holder for an event's playback progress: two enable flags, live and archive progress
 * values and the current EPG entry. The extra properties below are aliases over the same fields,
 * so writing through either name changes one shared value, and equality and copy see only the
 * constructor fields.
 */
package valvovia

data class EventProgressState(
    @JvmField var enableProgress: Boolean = false,
    @JvmField var enableSecondProgress: Boolean = false,
    @JvmField var streamingProgress: Long = 0L,
    @JvmField var archProgress: Long = 0L,
    @JvmField var eventEpgModel: PlaybackEpgModel? = null
) {
    // The names the guide's view model of the player generation (ChannelDetailsViewModel) uses.
    var isEnabled: Boolean get() = enableProgress; set(value) { enableProgress = value }
    var programInfo: PlaybackEpgModel? get() = eventEpgModel; set(value) { eventEpgModel = value }
    var isLive: Boolean get() = enableSecondProgress; set(value) { enableSecondProgress = value }
    var liveProgress: Long get() = streamingProgress; set(value) { streamingProgress = value }
    var archiveProgress: Long get() = archProgress; set(value) { archProgress = value }
}

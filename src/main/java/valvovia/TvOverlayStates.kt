package valvovia

import kotlinx.coroutines.channels.Channel

// The states PlaybackViewModel (the TV player's controls) publishes and reads.

/** Where a rewind/forward tap lands: at the live edge, blocked, or at a position (seconds). */
sealed interface SeekResult
object SeekLive : SeekResult
data class SeekBlocked(val byBlackout: Boolean) : SeekResult
data class SeekTo(val positionSeconds: Long) : SeekResult

/** Why the controls may not play or seek now. */
sealed interface ControlsBlockReason
enum class Blocked : ControlsBlockReason { OtherReasons, BecauseOfBlackout }
object NotBlocked : ControlsBlockReason

/** The channel's blackout: everything, live, or the archive. */
data class BlackoutConfig(
    @JvmField val fullBlackout: Boolean = false,
    @JvmField val liveBlackout: Boolean = false,
    @JvmField val archiveBlackout: Boolean = false,
)

/** The seek bar: whether it is enabled, and whether it shows archive playback. */
data class SeekBarState(val enabled: Boolean, val isArchive: Boolean = false)

/** Which list the side panel shows. */
enum class PanelTab { Epg, Channels }

/** Nothing picked in the side panel. */
object IdleSelection

/** A rewind or forward tap on the overlay. */
data class OverlayEvent(@JvmField val direction: SeekDirection)

/** The seek bar's data: position, programme and error of the current playback. */
data class SeekState(
    val seekable: Boolean,
    val thumbVisible: Boolean,
    val progress: Long,
    val secondaryEnabled: Boolean,
    val secondaryProgress: Long,
    val program: SortableParcelable?,
    val errorState: Throwable?,
    val isError: Boolean,
)

/** The side panel's lists: programmes, the current one, the channels, and the open tab. */
data class ProgramListState(
    val programs: List<*>,
    val currentProgram: SortableParcelable?,
    val channels: List<*>,
    val channel: TvChannel?,
    val tab: PanelTab,
)

/** The current programme's texts and its channel's name (and, for the toolbar, its numbers and the channel's icon). */
data class ProgramInfoState @JvmOverloads constructor(
    val title: String,
    val description: String?,
    val category: String?,
    val rating: Int?,
    val channelName: String?,
    val seasonNumber: Int? = null,
    val episodeNumber: Int? = null,
    val part: Int? = null,
    val channelIcon: String? = null,
)

/** The player's state as the controls read it ([TvPlayerState] and the like). */
abstract class PlayerData {
    abstract val isAdMuted: Boolean
    abstract fun getError(): Throwable?
    abstract fun getPayload(): Any?
    abstract fun getSource(): Any?
    abstract fun getTimestamp(): Long
    abstract fun getRequest(): Any?
    abstract fun getMeta(): Any?
    abstract fun hasError(): Boolean

    /** The controls work (no error; the states that know of ads: no ad plays). */
    open fun isUsable(): Boolean = !hasError()
}

/** The channel's purchase state as the player reports it. */
interface PurchaseState

/** Offers [event] to a channel without waiting; false when the channel is full or closed. */
fun <E> offerEvent(channel: Channel<E>, event: E): Boolean = channel.trySend(event).isSuccess

/** A video frame size (width x, height y) of a quality the player offers. */
data class XY(val x: Int, val y: Int)

/** The qualities of a stream and whether the quality list is shown. */
interface QualityList {
    fun getItems(): List<XY>
    fun shouldDisplayFeed(): Boolean
}

package valvovia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.protobuf.Value
import com.zenrorio.walle.ContentStatus
import java.time.Instant
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

// The view models of the live player screen (TvStreamingActivity) and its base.

/** Sets a state flow's value (the player's holders are updated with whole values). */
fun <T> MutableStateFlow<T>.update(value: T) {
    this.value = value
}

/**
 * The live player's content as its screen shows it: what plays, whether the screen is full, the
 * buy button's clicks and whether the offers screen is open. The lambdas read the screen's
 * current channel each time.
 */
class TvPlayerViewModel(
    private val channelId: () -> String,
    private val contentStatus: () -> ContentStatus,
    private val channelNumber: () -> Int,
    private val ageLimit: () -> Int?,
) : ViewModel() {
    var offersOpened = false
    var rotationDisabled = false
    val contentState = MutableLiveData<PlayerContent>()
    /** The curtain covers a channel the user may not watch. */
    val curtainVisible = MutableLiveData(false)
    /** Whether the older live presenter shows the player's overlay with a poster; null: leave it as it is. */
    val overlayVisible = MutableLiveData<Boolean?>()
    val buyClicks = MutableLiveData<Unit>()
    /** Full-screen changes of the player (true: full screen). */
    val playerEvents = MutableStateFlow(false)
    private var store: ContentStore? = null

    fun isFullscreen() = playerEvents.value

    fun setFullscreen(fullscreen: Boolean) {
        playerEvents.value = fullscreen
    }

    fun setContent(id: String, status: ContentStatus, number: Int, ageLimit: Int?, isLive: Boolean) {
        curtainVisible.value = status == ContentStatus.CS_FORBIDDEN || status == ContentStatus.CS_UNPAID
        contentState.value = PlayerContent(id, status, number, ageLimit, isLive)
    }

    /** The screen's content store; later [setContent] calls read the current channel through the lambdas. */
    suspend fun bindContent(contentStore: ContentStore) {
        store = contentStore
    }

    fun onBuyClicked() {
        buyClicks.value = Unit
    }
}

data class PlayerContent(val id: String, val status: ContentStatus, val number: Int, val ageLimit: Int?, val isLive: Boolean)

/** The stream's tracks, buffer and last event, as the overlay shows them. */
class PlaybackInfoViewModel : ViewModel() {
    val tracks = MutableStateFlow<List<MediaTrack>>(emptyList())
    val bufferedDuration = MutableStateFlow(Duration.ZERO)
    val overlayState = MutableStateFlow<PlaybackEventInfo?>(null)

    fun onPlaybackEvent(event: PlaybackEventInfo) {
        overlayState.value = event
    }
}

/** The screen lock: while locked the controls ignore touches. */
class LockViewModel : ViewModel() {
    val locked = MutableStateFlow(false)
    val events = MutableLiveData<Boolean>()

    fun setLocked(locked: Boolean) {
        this.locked.value = locked
        events.value = locked
    }
}

/**
 * Tells the watch counter, while the screen is open, which channel is watched and how; [result]
 * comes a heartbeat period later, when the next one is due.
 */
class HeartbeatViewModel : ViewModel() {
    var listener: ((String, StreamType) -> Unit)? = null
    val result = MutableLiveData<StreamType>()

    suspend fun sendHeartbeat(channelId: String, type: StreamType) {
        listener?.invoke(channelId, type)
        delay(PERIOD)
        result.value = type
    }

    private companion object {
        val PERIOD = 1.minutes
    }
}

/** Purchase clicks of the player. */
class OfferAnalytics(private val analytics: AnalyticsTracker) : ViewModel() {
    fun trackPurchaseClick(type: PurchaseType, screen: OfferScreen, contentId: String?, channelId: String) =
        analytics.trackEvent("PurchaseClick", mapOf(
            "type" to AnalyticsValue.ofString(type.name), "screen" to AnalyticsValue.ofString(screen.name),
            "contentId" to AnalyticsValue.ofString(contentId.orEmpty()), "channelId" to AnalyticsValue.ofString(channelId),
        ))
}

/** What the watch statistics report about the player. */
class WatchSettings {
    var bitrate: Int? = null
    var fullScreen: Boolean? = null
    var subtitles = false
    var streamTs: Long? = null

    fun bitrate() = bitrate
    fun isFullScreen() = fullScreen
    fun isSubtitlesEnabled() = subtitles
    fun streamTimestamp() = streamTs

    fun reset() {
        bitrate = null
        fullScreen = null
        subtitles = false
        streamTs = null
    }
}

/** The watch statistics of one channel view: start-up and buffering times, errors, closing. */
class WatchAnalyticsTracker(val analytics: AnalyticsTracker, session: PlaybackSession) : ViewModel() {
    val viewId = session.viewId
    val settings = WatchSettings()
    var status: PlayerStatus? = null
    var firstBufferingAt: Instant? = null
    var bufferingStartedAt: Instant? = null
    var startupDuration: java.time.Duration? = null
    var bufferingCount = 0
    var totalBuffering: java.time.Duration = java.time.Duration.ZERO
    var errorState: WatchErrorState = FirstErrorPending(false)
    private val pending = ArrayList<Pair<String, Map<String, Value>>>()

    fun bufferingStats() = bufferingCount to totalBuffering

    fun onChannelClosed(channel: TvChannel) {
        pending += "ChannelClosed" to mapOf(
            "contentId" to AnalyticsValue.ofString(channel.name.orEmpty()),
            "bufferingCount" to AnalyticsValue.ofInt(bufferingCount),
            "viewId" to AnalyticsValue.ofString(viewId),
        )
    }

    /** Sends the events kept back until now. */
    fun flush() {
        pending.forEach { (name, params) -> analytics.track(name, params) }
        pending.clear()
    }
}

/** The error event's parameters; null ones are left out. */
fun toAnalyticsParams(event: WatchErrorEvent): Map<String, Value> = buildMap {
    event.contentId?.let { put("contentId", AnalyticsValue.ofString(it)) }
    event.showId?.let { put("showId", AnalyticsValue.ofString(it)) }
    event.bitrate?.let { putIntParam(it, this, "bitrate") }
    event.fullScreen?.let { put("fullScreen", AnalyticsValue.ofInt(if (it) 1 else 0)) }
    put("subtitleMode", AnalyticsValue.ofInt(if (event.subtitles) 1 else 0))
    event.streamTs?.let { put("streamTs", AnalyticsValue.ofLong(it)) }
    put("bufferingSec", AnalyticsValue.ofLong(event.buffering.toMillis()))
    put("bufferingCount", AnalyticsValue.ofInt(event.bufferingCount))
    event.sntId?.let { put("sntId", AnalyticsValue.ofString(it)) }
    event.code?.let { putIntParam(it, this, "code") }
    event.description?.let { put("description", AnalyticsValue.ofString(it)) }
    event.details?.let { put("details", AnalyticsValue.ofString(it)) }
    event.phase?.let { put("phase", AnalyticsValue.ofString(it.name)) }
    event.count?.let { putIntParam(it, this, "count") }
    put("viewId", AnalyticsValue.ofString(event.viewId))
}

fun putIntParam(value: Int, params: MutableMap<String, Value>, key: String) {
    params[key] = AnalyticsValue.ofInt(value)
}

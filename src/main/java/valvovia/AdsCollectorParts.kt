package valvovia

import android.util.Size
import android.view.SurfaceView
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.PlaybackException
import androidx.media3.common.Tracks
import kotlin.coroutines.Continuation
import kotlin.reflect.KClass
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow

/*
 * What AdsPresenter's collectors (AdsPresenterCallback, AdsEventsCollector) read of it under their
 * own names and do not find in the first commit: written from their calls. The older names of the
 * presenter's members point at the presenter's own (availableTracks = its qualities, surfaceView =
 * its content surface, detailsActivity = its screen...).
 */

/** The content's tracks as the player reports them. */
typealias TracksSnapshot = Tracks

var AdsPresenter.availableTracks: List<TrackEntry>
    get() = qualityTracks
    set(value) {
        qualityTracks = value
    }

var BasePlayerView.surfaceSize: Size?
    get() = videoSize
    set(value) {
        videoSize = value
    }

val BasePlayerView.surfaceView: SurfaceView? get() = mSurfaceView
val BasePlayerView.loadingView: android.view.View? get() = progressBar
val BasePlayerView.detailsActivity: com.zenrorio.phoenix.ui.screen.details.DetailsActivity? get() = activity

fun BasePlayerView.updateSurfaceViewSize(view: SurfaceView, size: Size) = resizeSurface(view, size)

fun AdsPresenter.setSubtitleTrack(track: SubtitleTrack?) = showSubtitles(track)

fun AdsPresenter.setLastPlayerError2(error: PlaybackException, dataType: Int?) = setLastPlayerError(error, dataType)

/** The quality's number on the quality panel: its picture height (its bitrate when the size is unknown). */
val QualityTrack.number: Int get() = size?.height ?: value

/** Who shows the presenter's tracks, the slow connection and the programme's time. */
interface TracksController {
    val settingsProvider: () -> Any?
    val onInstantChanged: (java.time.Instant) -> Unit
    val onInstantCleared: () -> Unit
    fun onQualitiesChanged(qualities: List<QualityTrack>)
    fun onQualityChanged(quality: QualityTrack?)
    fun onAudioTracksChanged(tracks: List<PlayerTrack>)
    fun onSubtitleTracksChanged(tracks: List<PlayerTrack>)
    fun slowInternetListener(): SlowInternetListener
}

interface SlowInternetListener {
    fun onSlowInternetStarted(lowestQuality: Boolean)
    fun onSlowInternetStopped()
}

/** Where the content's position goes. */
fun interface ProgressListener {
    fun onProgress(positionMs: Long)
}

object PlaybackChecks {
    /** No progress while the presenter is stopped or an ad plays. */
    @JvmStatic
    fun isProgressSuppressed(presenter: AdsPresenter): Boolean = presenter.isStopped || presenter.getAdsState() is PlayingAdState
}

/** The player's tracks of [type] (1 audio, 2 video, 3 text) as entries of [kind]'s class. */
object TypeFactory {
    @JvmStatic
    fun createPair(tracks: Tracks, type: Int, kind: KClass<*>): List<TrackEntry> {
        val entries = ArrayList<TrackEntry>()
        for (group in tracks.groups) {
            if (group.type != type) continue
            for (index in 0 until group.length) {
                val format = group.getTrackFormat(index)
                val track: PlayerTrack = when (kind) {
                    QualityTrack::class -> QualityTrack(format.label, format.bitrate, if (format.width != Format.NO_VALUE && format.height != Format.NO_VALUE) Size(format.width, format.height) else null)
                    AudioTrackInfo::class -> AudioTrackInfo(format.id, format.language, format.label)
                    else -> SubtitleTrack(format.id, format.language, format.label)
                }
                entries.add(TrackEntry(track, group.mediaTrackGroup, index))
            }
        }
        return entries
    }
}

/** An ad session's playing state. */
fun AdPlaybackSession.stateFlow(): Flow<*> = playbackState()

/** An IMA ad's position (ms) every 100 ms; other sessions report none. */
fun AdPlaybackSession.positionFlow(): Flow<Long?> {
    val session = this as? ImaAdsController ?: return emptyFlow()
    return flow {
        while (true) {
            val progress = session.videoAdPlayer.getAdProgress()
            emit(if (progress.durationMs > 0) progress.currentTimeMs else null)
            delay(100)
        }
    }
}

/** Kind 4: the positions that are there. */
fun FlowAdapter(flow: Flow<*>, kind: Int): Flow<Any> = flow.filterNotNull()

/** Kind 7: an ad playing hides the content's progress. */
class PresenterStateCollector(private val presenter: AdsPresenter, continuation: Continuation<*>?, kind: Int) : FlowStage {
    override suspend fun invoke(value: Any?): Any? {
        if (value == true) presenter.progressBar?.visibility = android.view.View.GONE
        return value
    }
}

/** Kind 1: an ad's position goes to the progress listener. */
class PresenterPositionCollector(private val presenter: AdsPresenter, continuation: Continuation<*>?, kind: Int) : FlowStage {
    override suspend fun invoke(value: Any?): Any? {
        (value as? Long)?.let { presenter.progressUpdater?.onProgress(it) }
        return value
    }
}

// ---- AdsEventsCollector's statistics of the ads

/** The ads' state under the collector's name. */
typealias DetailsItem = AdsState

/** Where the ads' statistics go: an event's name and its attributes. */
fun interface AnalyticsSender {
    fun track(name: String, attrs: Map<String, com.google.protobuf.Value>)
}

/** The banner's place (its statistics code). */
interface FusedBannerPosition {
    val code: String
}

/** The banner's kind as the statistics name it. */
val BannerKind.code: String
    get() = when (this) {
        BannerKind.TvBannerType -> "tv"
        BannerKind.VodBannerType -> "vod"
    }

/** The content the ads play in. */
fun interface ContentIdSource {
    fun contentId(): String
}

/**
 * The ads' statistics of the presenter: where they go ([config]), the banner's place and kind, the
 * content, the ad's viewing time, and the screen's hooks for the ads' state, skip offsets and clicks.
 */
class AdsAnalyticsProcessor(
    @JvmField val config: AnalyticsSender,
    @JvmField val repository: FusedBannerPosition,
    @JvmField val mapper: BannerKind,
    @JvmField val lazyHelper: Lazy<ContentIdSource>,
    @JvmField val secondaryFetcher: (DetailsItem) -> Unit,
    @JvmField val primaryFetcher: (List<Long>) -> Unit,
    @JvmField val fallbackFetcher: ((AdUrlClick) -> Unit)?,
) {
    var adPlaybackTime: kotlin.time.Duration? = null
    var adPlaybackTimeOffset: kotlin.time.Duration = kotlin.time.Duration.ZERO
}

/** A value of the statistics' attributes. */
fun String.analyticsValue(): com.google.protobuf.Value = com.google.protobuf.Value.newBuilder().setStringValue(this).build()
fun Int.analyticsValue(): com.google.protobuf.Value = com.google.protobuf.Value.newBuilder().setNumberValue(toDouble()).build()
fun Long.analyticsValue(): com.google.protobuf.Value = com.google.protobuf.Value.newBuilder().setNumberValue(toDouble()).build()
fun AdPosition.analyticsValue(): com.google.protobuf.Value = name.lowercase().analyticsValue()

/** The TVIS banner's events. */
sealed interface TvisEvent
object TvisRequestedEvent : TvisEvent
object TvisStartEvent : TvisEvent
object TvisEndEvent : TvisEvent
object TvisExpandEvent : TvisEvent
data class TvisErrorEvent(val errorText: String?) : TvisEvent

enum class TvisEventType { TvisRequested, TvisStart, TvisEnd, TvisExpand, TvisError }

/** A mid-roll block left partly unfilled: the time [remaining]. */
data class UnderfillEvent(val remaining: kotlin.time.Duration)

/** A long buffering: the slow connection starts ([flag]: already at the lowest quality) or stops. */
sealed interface BufferingEvent
data class SlowInternetStarted(val flag: Boolean) : BufferingEvent
object SlowInternetStopped : BufferingEvent

/** The ad video's start and pause. */
enum class AdVideoEvent { Started, Paused }

/** The vitrine (VAST banner) ads' renderer. */
interface AdsRenderer : AdPlaybackSession

/** Which ad events carry which VAST viewing attributes. */
object VastViewingEventAttrs {
    @JvmField val requestEventKinds: Set<AdEventKind> = setOf(AdEventKind.LinearAdLoadingStarted, AdEventKind.LinearAdLoadingFailed, AdEventKind.Loaded)
    @JvmField val creativeEventKinds: Set<AdEventKind> = setOf(AdEventKind.CreativeLoaded, AdEventKind.Start, AdEventKind.Impression)
    @JvmField val adPositionEventKinds: Set<AdEventKind> = setOf(AdEventKind.Start, AdEventKind.Impression, AdEventKind.Complete, AdEventKind.Skip, AdEventKind.Error)
    @JvmField val viewingTimeEventKinds: Set<AdEventKind> = setOf(AdEventKind.Complete, AdEventKind.Skip, AdEventKind.Pause, AdEventKind.ClickTracking)
}

/** R8's lookup table of an enum's entries (kind 4: VastTrackingEvent's). */
class LookupTable(@JvmField val kind: Int)

package valvovia

import android.content.Context
import android.net.Uri
import android.util.Size
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback
import androidx.media3.exoplayer.drm.MediaDrmCallback
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistParserFactory
import androidx.media3.exoplayer.source.BaseMediaSource
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionArray
import com.google.common.collect.ImmutableList
import com.zenrorio.phoenix.ui.screen.details.DetailsActivity
import java.io.IOException
import java.util.UUID
import java.util.WeakHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/*
 * What the IMA generation's ads presenter (AdsPresenter: a media3 content player with its ads
 * manager, track lists and error reports) calls and the first commit does not hold: written from
 * its calls, on media3's and kotlinx.coroutines' public API. The R8 blocks of the presenter
 * (PresenterFlowAction, PresenterSupplier, ActionTask, ... chosen by their kind) lost their bodies:
 * each does the smallest thing its call site names.
 */

// ---- media3 under the presenter's names

typealias ExoPlaybackController = ExoPlayer
typealias MediaTrackGroup = TrackGroup
typealias TrackGroupInfo = Tracks.Group
typealias BaseTrackSelector = DefaultTrackSelector
typealias TrackOverride = TrackSelectionOverride
typealias DataSourceFactory = DefaultDataSource.Factory
typealias RenderersFactoryImpl = DefaultRenderersFactory
typealias DrmManagerProvider = DrmSessionManagerProvider
typealias DrmSchemes = C
typealias EntryMetadata = MediaMetadata
typealias RequestInfo = MediaItem.RequestMetadata
typealias AbstractSource = BaseMediaSource
typealias HlsSource = HlsMediaSource
typealias PlaylistParserFactory = DefaultHlsPlaylistParserFactory
typealias PresenterScope = CoroutineScope
typealias MutableState<T> = MutableStateFlow<T>
typealias FlowSource = Flow<Any?>
typealias QualityHolder = ChangeConfig
typealias AudioHolder = AudioSupplierHolder
typealias SubtitleHolder = AudioSupplierHolder
typealias TrackHolder = ReferenceHolder
typealias ImaAdPlayer = ImaAdsController
typealias AdPlayback = ImaAdsController
typealias PlayerActions = DebouncedActions

/** An HLS parser factory of the presenter ([flags] unused by media3). */
fun PlaylistParserFactory(flags: Int): DefaultHlsPlaylistParserFactory = DefaultHlsPlaylistParserFactory()

/** Lower case of the root locale (the DRM scheme's name). */
object Text {
    @JvmStatic
    fun toLowerInvariant(text: String): String = text.lowercase(java.util.Locale.ROOT)
}

/** The player's current cues. */
val Player.currentCueGroup: androidx.media3.common.text.CueGroup get() = currentCues

/** The player's thread check: media3's public calls check their thread themselves. */
fun ExoPlayer.verifyThread() {
    if (android.os.Looper.myLooper() != applicationLooper) {
        Logger.logWarning("AdsPresenter", "player called off its thread", null)
    }
}

/** `seekTo(index, position)`; the third argument (repeat the item) is media3's internal one. */
fun ExoPlayer.seekTo(mediaItemIndex: Int, positionMs: Long, repeat: Boolean) = seekTo(mediaItemIndex, positionMs)

/** The player's listener set (add = addListener). */
val ExoPlayer.listeners: PlayerListeners get() = PlayerListeners(this)

class PlayerListeners(private val player: ExoPlayer) {
    fun add(listener: Player.Listener) = player.addListener(listener)
}

@Suppress("DEPRECATION")
val TrackSelectionArray.selections: Array<TrackSelection?> get() = Array(length) { get(it) }

val TrackSelection.selectedFormat: androidx.media3.common.Format
    get() = (this as? ExoTrackSelection)?.selectedFormat ?: getFormat(0)

val Tracks.Group.group: TrackGroup get() = mediaTrackGroup
val Tracks.Group.selected: BooleanArray get() = BooleanArray(length) { isTrackSelected(it) }
val TrackSelectionOverride.trackGroup: TrackGroup get() = mediaTrackGroup

/** The selector's parameters with its overrides by group, as the presenter edits them. */
class TrackSelectionParamsBuilder(@JvmField val parameters: DefaultTrackSelector.Parameters) {
    @JvmField
    val overrides: MutableMap<TrackGroup, TrackSelectionOverride> = LinkedHashMap(parameters.overrides)

    fun clearOverridesOfType(trackType: Int) {
        overrides.values.removeAll { it.type == trackType }
    }
}

fun TrackSelectionParams(builder: TrackSelectionParamsBuilder): DefaultTrackSelector.Parameters {
    val params = builder.parameters.buildUpon().clearOverrides()
    builder.overrides.values.forEach { params.addOverride(it) }
    return params.build()
}

fun DefaultTrackSelector.applyParameters(params: DefaultTrackSelector.Parameters) = setParameters(params)

/** A track of the presenter's lists: a quality ([QualityTrack]), an audio or a subtitle track. */
interface PlayerTrack

/** A track of the player's groups: [track] at [trackIndex] of [trackGroup]. */
data class TrackEntry(val track: PlayerTrack, val trackGroup: TrackGroup, val trackIndex: Int)

/** Who shows the presenter's track lists and choices. */
interface TrackListener {
    val callbacks: () -> Any?
    val onCompleted: (() -> Unit)?
    fun onQualitiesChanged(qualities: List<TrackEntry>)
    fun onQualitySelected(quality: QualityTrack?)
    fun onSubtitlesChanged(subtitles: List<TrackEntry>)
    fun onAudioTracksChanged(tracks: List<TrackEntry>)
}

/** What the presenter's player is extended with (set by its screen; nothing calls it). */
interface PlayerExtension

/** The ads' settings (passed on to the ads manager). */
interface AdsConfig

/** The session of the content: its DRM component, the auth parameter of stream URLs, a content's session. */
interface SessionManager {
    val drmComponent: DrmComponent
    fun getAuthParam(): UrlParam
    fun loadSession(contentId: String)
}

data class UrlParam(val name: String, val value: String)

/** The DRM library of the session. */
class DrmComponent {
    fun getWalle(): com.zenrorio.walle.Walle.Companion = com.zenrorio.walle.Walle
}

/** Where the presenter reports stream failures. */
interface StreamErrorReporter {
    fun reportError(type: DrmErrorType)
    fun reportPlaylistError(type: PlaylistErrorType)
}

enum class DrmErrorType { FailedToDownload, FailedToGetKey, FailedToDecrypt }

enum class PlaylistErrorType { FailedToDownloadMasterPlaylist, FailedToDownloadMediaPlaylist, FailedToParse }

/** What the presenter's screen is sent. */
data class PlayerErrorEvent(val error: Throwable)
object PlaybackCompletedEvent
object PlaybackStartedEvent

/** A play request: the stream, its ads and where to start. */
data class PlayRequest(
    val url: String,
    val contentId: String?,
    val prerolls: PrerollsInfo?,
    val midrolls: MidrollsInfo?,
    val tvisUrl: String?,
    val positionSeconds: Long?,
    val durationSeconds: Long?,
)

/** The content's mid-rolls. */
data class MidrollsInfo(val midrolls: List<MidRoll>)

/** A preroll block: its VAST tag. */
data class PrerollBlock(val adTagUrl: String)

typealias Duration2 = kotlin.time.Duration

val kotlin.time.Duration.rawValue: Long get() = inWholeNanoseconds

/** The ad player's buttons. */
enum class PlayerAction { Skip, Mute, Unmute, Click }

enum class TrackingEvent { Mute, Unmute, ClickTracking }

/** A tracking event of an ad, as [TrackingBuilder] makes it. */
data class TrackingRecord(val event: TrackingEvent, val ad: com.google.ads.interactivemedia.v3.api.Ad, val extra: Any?)

class TrackingBuilder {
    fun build(event: TrackingEvent, ad: com.google.ads.interactivemedia.v3.api.Ad, extra: Any?) = TrackingRecord(event, ad, extra)
}

/** The ad's click-through. */
data class ClickInfo(val adId: String?)

/** The ad player's volume: mute is volume 0 of its ExoPlayer. */
class VolumeController(@JvmField val playerHolder: ImaAdsController) {
    @JvmField
    var isMuted: Boolean = false
}

val ImaAdsController.adVideoPlayer: VideoAdPlayerImpl get() = videoAdPlayer
val VideoAdPlayerImpl.mediaPlayer: ExoPlayer get() = adLoader.renderer.player

/** A read-only state and its flow. */
class StateView<T>(@JvmField val state: StateFlow<T>) : Flow<T> by state

/** The ads' state, as the presenter reads it. */
sealed interface AdsState
object NoAdState : AdsState
data class PlayingAdState(val ad: Any?) : AdsState

// ---- coroutine and flow helpers of the presenter

object Scopes {
    @JvmStatic
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}

object States {
    @JvmStatic
    fun <T> create(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}

object Cancellation {
    /** Cancels the context's children: the scope stays usable for the next bind. */
    @JvmStatic
    fun cancel(context: CoroutineContext) = context.cancelChildren()
}

object Flows {
    @JvmStatic
    fun <T> distinct(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()
}

object FlowOps {
    @JvmStatic
    fun transform(flow: Flow<*>, block: suspend (FlowCollector<Any?>, Any?) -> Unit): Flow<Any?> =
        flow.transformLatest { block(this, it) }

    @JvmStatic
    fun merge(first: Flow<Any?>, second: Flow<Any?>): Flow<Any?> = kotlinx.coroutines.flow.merge(first, second)
}

/** Mode 0: keeps the values [action] answers true for; mode 1: runs [action] on each value. */
@Suppress("UNCHECKED_CAST")
fun FlowOnEach(flow: Flow<*>, action: suspend (Nothing) -> Any?, mode: Int): Flow<Any?> {
    val block = action as suspend (Any?) -> Any?
    return if (mode == 0) flow.filter { block(it) == true } else flow.onEach { block(it) }
}

/** `flow { block(collector) }`. */
fun SimpleFlow(block: suspend (Any?) -> Unit, mode: Int): Flow<Any?> = flow { block(this) }

/** The presenter's flow steps by [mode]: 3/5 ready or not, 7 ended, 8 true only, 9 non-null only. */
fun FlowWrapper(flow: Flow<*>, mode: Int): Flow<Any?> = when (mode) {
    3, 5 -> flow.map { it == PlaybackState.READY }
    7 -> flow.filter { it == PlaybackState.ENDED }
    8 -> flow.filter { it == true }
    else -> flow.filterNotNull()
}

/** The ad's flows: kind 3 its picture size, 4 the ad itself, 5 whether there is one. */
class FlowTransformLambda(arity: Int, continuation: Continuation<*>?, private val kind: Int) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, ad: Any?) {
        if (kind == 3) {
            val session = ad as? ImaAdsController
            if (session == null) collector.emit(null) else collector.emitAll(session.videoSize)
        } else {
            collector.emit(if (kind == 5) ad != null else ad)
        }
    }
}

/** Kind 4: a value that is there. */
class FlowFilterLambda(arity: Int, continuation: Continuation<*>?, private val kind: Int) : suspend (Any?) -> Any? {
    override suspend fun invoke(value: Any?): Any? = value != null
}

/** Emits [combiner] over the latest values of [flows]. */
class CombineFlowsLambda(
    private val flows: Array<FlowSource>,
    continuation: Continuation<*>?,
    private val combiner: PlaybackStateCombiner,
    arity: Int,
) : suspend (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(collector: Any?) {
        (collector as FlowCollector<Any?>).emitAll(combine(*flows) { combiner.combine(it) })
    }
}

/** The progress shown over the content: buffering or loading, and not ended. */
class PlaybackStateCombiner(private val presenter: AdsPresenter, continuation: Continuation<*>?) {
    fun combine(values: Array<Any?>): Boolean =
        (values[0] == PlaybackState.BUFFERING || values[1] == true) && values[2] != true
}

// ---- the presenter's base: its views, its request and its screen

/** The views a player draws in (frame, surface, progress, poster) and what it plays. */
abstract class BasePlayerView {
    @JvmField
    val tag: String = javaClass.simpleName
    var isReleased: Boolean = true
    var isPaused: Boolean = false
    var activity: DetailsActivity? = null
    var errorReporter: StreamErrorReporter? = null
    var videoSize: Size? = null
    var mSurfaceFrame: FrameLayout? = null
    var mSurfaceView: SurfaceView? = null
    var progressBar: ProgressBar? = null
    var posterView: ImageView? = null

    var videoUrl: String? = null
    var contentId: String? = null
    var prerolls: PrerollsInfo? = null
    var midrolls: MidrollsInfo? = null
    var tvisUrl: String? = null
    var playingPositionInSeconds: Long? = null
    var durationInSeconds: Long? = null
    @JvmField
    var selectedQuality: QualityTrack? = null
    var mediaInfo: Any? = null

    // The older names the presenter's collectors (AdsPresenterCallback, AdsEventsCollector) use.
    var lastTimestamp: Long? = null
    var pendingSeek: Long = 0
    var lastProgressPosition: Long? = null
    var progressUpdater: ProgressListener? = null
    var subtitleController: TracksController? = null
    var audioTrackController: AdsAnalyticsProcessor? = null

    private val qualityPreference = ChangeConfig()
    private val audioPreference = AudioSupplierHolder()
    private val subtitlePreference = AudioSupplierHolder()

    fun preferredQualityProvider(): ChangeConfig = qualityPreference
    fun preferredAudioTrackProvider(): AudioSupplierHolder = audioPreference
    fun preferredSubtitleTrackProvider(): AudioSupplierHolder = subtitlePreference

    open fun bindViews(layout: FrameLayout, surfaceView: SurfaceView, progressBar: ProgressBar, imageView: ImageView, controlsView: View) {
        mSurfaceView = surfaceView
        this.progressBar = progressBar
        posterView = imageView
        mSurfaceFrame = layout
    }

    open fun release() {
        mSurfaceView = null
        progressBar = null
        posterView = null
        mSurfaceFrame = null
    }

    abstract fun updateVideoRatio()

    /** The progress and the poster go. */
    fun clearViews() {
        progressBar?.visibility = View.GONE
        posterView?.visibility = View.GONE
    }

    /** Fits [view] in its parent with the picture's ratio, centred. */
    fun resizeSurface(view: SurfaceView, size: Size) {
        val parent = view.parent as? View ?: return
        if (size.width <= 0 || size.height <= 0 || parent.width <= 0 || parent.height <= 0) return
        val scale = minOf(parent.width.toFloat() / size.width, parent.height.toFloat() / size.height)
        view.layoutParams = FrameLayout.LayoutParams((size.width * scale).toInt(), (size.height * scale).toInt(), android.view.Gravity.CENTER)
    }

    /** The next stream of the request: the content's own stream is played again from the start. */
    fun switchToFollowingMediaSource() {
        Logger.logInfo(tag, "switchToFollowingMediaSource() called")
        playingPositionInSeconds = null
    }
}

/** The frame's layout changed: the surfaces are fitted again. */
class SurfaceLayoutListener(private val presenter: AdsPresenter, kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View?, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        if (r - l != or - ol || b - t != ob - ot) presenter.updateVideoRatio()
    }
}

// ---- the debounced play/quality/failure jobs

class DebouncedActions(@JvmField val presenter: AdsPresenter) {
    @JvmField var playJob: Job? = null
    @JvmField var qualityJob: Job? = null
    @JvmField var autoModeJob: Job? = null
    @JvmField var loadFailedJob: Job? = null

    companion object {
        /** Cancels [job]; unless [cancelOnly], launches [task] in the presenter's scope in its place. */
        @JvmStatic
        fun schedule(job: Job?, name: String, cancelOnly: Boolean, task: DebouncedTask): Job? {
            job?.cancel(null)
            if (cancelOnly) return null
            return task.actions.presenter.scope.launch(block = task)
        }
    }
}

abstract class DebouncedTask(@JvmField val actions: DebouncedActions) : suspend (CoroutineScope) -> Unit

/** Kind 0: auto quality; 1: the chosen quality; 2: play the request. */
class ActionTask(actions: DebouncedActions, continuation: Continuation<*>?, private val kind: Int) : DebouncedTask(actions) {
    override suspend fun invoke(scope: CoroutineScope) {
        val presenter = actions.presenter
        when (kind) {
            0 -> presenter.setPlaybackListener(null)
            1 -> presenter.setPlaybackListener(presenter.selectedQuality)
            else -> presenter.performPlay()
        }
    }
}

/** The load failed: the presenter reports it. */
class LoadFailedTask(actions: DebouncedActions, continuation: Continuation<*>?, kind: Int) : DebouncedTask(actions) {
    override suspend fun invoke(scope: CoroutineScope) = actions.presenter.onLoadFailed()
}

// ---- the presenter's R8 blocks, by kind

/**
 * The presenter's collectors: 0-2 and 11 the ads' events, errors, progress and clicks to the screen;
 * 3 a new ad (surfaces fitted); 4 the ads' state (content paused while an ad plays); 5 the active ad
 * (overlay shown); 6 rebuffering (progress); 8 the content ended; 9 the attached player; 10 the
 * content's state (the track lists of a ready player).
 */
class PresenterFlowAction(private val presenter: AdsPresenter, continuation: Continuation<*>?, private val kind: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        val p = presenter
        when (kind) {
            0, 1, 2, 11 -> if (value != null) p.activity?.events?.send(value)
            3 -> p.updateVideoRatio()
            4 -> p.player?.playWhenReady = value !is PlayingAdState && !p.isPaused
            5 -> p.isOverlayVisible.value = value == true
            6 -> p.progressBar?.visibility = if (value == true) View.VISIBLE else View.GONE
            8 -> p.trackListener?.onCompleted?.invoke()
            9 -> Logger.logDebug(p.tag, "player attached: ${value != null}")
            else -> if (value == PlaybackState.READY) p.playerListener.updateTracks()
        }
    }
}

/** Kind 0: the ad playing hides the content surface; 2: content ready; 3: an ad break (content paused). */
class AdsFlowAction(private val presenter: AdsPresenter, continuation: Continuation<*>?, private val kind: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        val p = presenter
        when (kind) {
            0 -> p.mSurfaceView?.visibility = if (value == true) View.INVISIBLE else View.VISIBLE
            2 -> if (value == true) p.isLoadingFinished = true
            else -> p.player?.playWhenReady = value != true && !p.isPaused
        }
    }
}

/** Kind 13: the screen stays on while the content is ready. */
class ScopedFlowAction(private val presenter: AdsPresenter, continuation: Continuation<*>?, kind: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        val screen = presenter.activity ?: return
        nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.ActivityUiTask(screen, value == true, 3).run()
    }
}

/** A rebuffering event goes to the screen. */
class BufferingEventAction(private val presenter: AdsPresenter, continuation: Continuation<*>?, kind: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        if (value != null) presenter.activity?.events?.send(value)
    }
}

/** Kind 7: the ad surface shows while an ad is there. */
class ViewFlowAction(private val presenter: AdsPresenter, continuation: Continuation<*>?, kind: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        presenter.adsSurfaceViewState.value?.visibility = if (value != null) View.VISIBLE else View.GONE
    }
}

/** Whether an ad plays now: with an ad (the callback told), true; without, false, and the content's ready steps run. */
class AdsPlaybackTransform(
    continuation: Continuation<*>?,
    private val presenter: AdsPresenter,
    private val callback: (Any?) -> Unit,
    private val readyActions: Flow<Any?>,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, ad: Any?) {
        if (ad is ImaAdsController) {
            callback(ad)
            collector.emit(true)
        } else {
            collector.emit(false)
            readyActions.collect { }
        }
    }
}

/** Values the presenter hands out: 0 the stream, 1 and 4 the position (ms), 2 stopped, 3 the content id. */
class PresenterSupplier(private val presenter: AdsPresenter, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> presenter.videoUrl
        1, 4 -> presenter.playbackPositionMs
        2 -> presenter.isStopped
        else -> presenter.contentId
    }
}

/** Kind 0: a load error (exception, data type); 1: the picture's size. */
class PresenterConsumer(private val presenter: AdsPresenter, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        if (kind == 0) {
            presenter.setLastPlayerError(first as Exception, second as Int?)
        } else {
            presenter.videoSize = first as Size?
            presenter.updateVideoRatio()
        }
    }
}

/** Kind 1: the load timed out. */
class PresenterRunnable(private val presenter: AdsPresenter, kind: Int) : Runnable {
    override fun run() = presenter.onLoadFailed()
}

/** The presenter's callbacks (AdsPresenter's kinds of [PresenterCallback]): the position, the first frame, the content's start. */
internal fun adsPresenterCallback(presenter: AdsPresenter, kind: Int, value: Any?) {
    when (kind) {
        4 -> presenter.isContentStarted = true
        5 -> presenter.progressBar?.visibility = if (value == true) View.VISIBLE else View.GONE
        10 -> presenter.playbackPositionMs = (value as? Long) ?: presenter.playbackPositionMs
        else -> Logger.logDebug(presenter.tag, "callback $kind: $value")
    }
}

// ---- the presenter's player parts

/** The HLS playlist's callbacks and its pending refresh. */
class PlaylistCallbacks(
    @JvmField val onPlaylistLoaded: (Any?) -> Unit,
    @JvmField val onPlaylistError: (Any?) -> Unit,
    @JvmField val onPlaylistChanged: (Any?) -> Unit,
    @JvmField val onRefresh: (Any?) -> Unit,
    @JvmField val url: () -> Any?,
    @JvmField val position: () -> Any?,
    @JvmField val isStopped: () -> Any?,
) {
    @JvmField var refreshJob: Job? = null
    @JvmField var pendingRequest: Any? = null
}

private val hlsCallbacks = WeakHashMap<HlsMediaSource, PlaylistCallbacks>()

var HlsMediaSource.playlistCallbacks: PlaylistCallbacks?
    get() = hlsCallbacks[this]
    set(value) {
        hlsCallbacks[this] = value
    }

/** The content player's events to the presenter's states and reports. */
class PlaybackAnalytics(
    private val onFirstFrame: (Any?) -> Unit,
    private val onLoadCompleted: (Any?) -> Unit,
    private val onLoadError: (Any?, Any?) -> Unit,
    private val onVideoSize: (Any?, Any?) -> Unit,
    private val onPlayerError: (Any?) -> Unit,
    private val position: () -> Any?,
    private val onSeek: (Any?) -> Unit,
    private val switchToFollowing: () -> Unit,
    private val onTimeout: Runnable,
    private val isLoading: MutableStateFlow<Boolean>,
    private val playbackState: MutableStateFlow<PlaybackState>,
    private val isEnded: MutableStateFlow<Boolean>,
    private val onPosition: (Any?) -> Unit,
    private val player: () -> ExoPlayer?,
) {
    val analyticsListener: AnalyticsListener = object : AnalyticsListener {
        override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
            playbackState.value = when (state) {
                Player.STATE_BUFFERING -> PlaybackState.BUFFERING
                Player.STATE_READY -> PlaybackState.READY
                Player.STATE_ENDED -> PlaybackState.ENDED
                else -> PlaybackState.IDLE
            }
            isEnded.value = state == Player.STATE_ENDED
        }

        override fun onIsLoadingChanged(eventTime: AnalyticsListener.EventTime, loading: Boolean) {
            isLoading.value = loading
        }

        override fun onLoadError(eventTime: AnalyticsListener.EventTime, info: LoadEventInfo, data: MediaLoadData, error: IOException, wasCanceled: Boolean) {
            onLoadError(error, data.dataType)
        }

        override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
            onFirstFrame(output)
        }

        override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, size: VideoSize) {
            if (size.width > 0 && size.height > 0) onVideoSize(Size(size.width, size.height), null)
        }

        override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: androidx.media3.common.PlaybackException) {
            onLoadError(error, null)
        }

        override fun onPositionDiscontinuity(eventTime: AnalyticsListener.EventTime, oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            onPosition(newPosition.positionMs)
        }
    }
}

/** The content player's tracks to the presenter's lists and its listener. */
class PlayerListener(private val presenter: AdsPresenter) : Player.Listener {
    override fun onTracksChanged(tracks: Tracks) = updateTracks()

    fun updateTracks() {
        val p = presenter
        val groups = p.player?.currentTracks?.groups ?: return
        val qualities = ArrayList<TrackEntry>()
        val audio = ArrayList<TrackEntry>()
        val subtitles = ArrayList<TrackEntry>()
        for (group in groups) {
            for (index in 0 until group.length) {
                val format = group.getTrackFormat(index)
                when (group.type) {
                    C.TRACK_TYPE_VIDEO -> qualities.add(TrackEntry(QualityTrack(format.label, format.bitrate, if (format.width != Format.NO_VALUE && format.height != Format.NO_VALUE) Size(format.width, format.height) else null), group.mediaTrackGroup, index))
                    C.TRACK_TYPE_AUDIO -> audio.add(TrackEntry(AudioTrackInfo(format.id, format.language, format.label), group.mediaTrackGroup, index))
                    C.TRACK_TYPE_TEXT -> subtitles.add(TrackEntry(SubtitleTrack(format.id, format.language, format.label), group.mediaTrackGroup, index))
                }
            }
        }
        p.qualityTracks = qualities
        p.audioTracks = audio
        p.subtitleTracks = subtitles
        p.trackListener?.onQualitiesChanged(qualities)
        p.trackListener?.onAudioTracksChanged(audio)
        p.trackListener?.onSubtitlesChanged(subtitles)
    }
}

enum class TrackerStage { Startup, Playing }

/** The content player's buffering: after the start, a buffering is a rebuffering (an event). */
class BufferingTracker(@JvmField val scope: CoroutineScope, private val adState: StateView<Any?>) : Player.Listener {
    @JvmField val isBuffering: MutableStateFlow<Boolean> = MutableStateFlow(false)
    @JvmField val isRebuffering: MutableStateFlow<Boolean> = MutableStateFlow(false)
    @JvmField val events: MutableSharedFlow<Any?> = MutableSharedFlow(extraBufferCapacity = 8)
    @JvmField var job: Job? = null
    @JvmField var stage: TrackerStage = TrackerStage.Startup

    override fun onPlaybackStateChanged(playbackState: Int) {
        isBuffering.value = playbackState == Player.STATE_BUFFERING
    }

    /** Kind 1: follows the buffering flag while no ad plays. */
    suspend fun track() {
        var startupBuffered = false
        isBuffering.collect { buffering ->
            if (adState.state.value is PlayingAdState) return@collect
            if (!buffering) {
                if (stage == TrackerStage.Startup && !startupBuffered) return@collect
                stage = TrackerStage.Playing
                if (isRebuffering.value) events.emit(SlowInternetStopped)
                isRebuffering.value = false
            } else if (stage == TrackerStage.Playing) {
                isRebuffering.value = true
                events.emit(SlowInternetStarted(false))
            } else {
                startupBuffered = true
            }
        }
    }
}

fun TrackerTask(tracker: BufferingTracker, continuation: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit = { tracker.track() }

/** The content player as the ads see it, once attached. */
class PlayerReference(@JvmField val playerProperty: kotlin.reflect.KProperty0<ExoPlayer?>) {
    @JvmField val scope: CoroutineScope = Scopes.create(SupervisorJob() + Dispatchers.Main.immediate)
    @JvmField val playerState: MutableStateFlow<Player?> = MutableStateFlow(null)
}

fun PlayerAttachTask(player: ExoPlayer, reference: PlayerReference, continuation: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit = {
    reference.playerState.value = player
}

/** The player's builder: media3's, built once with the presenter's renderers and track selector. */
class PlayerBuilder(private val context: Context, private val renderers: () -> Any?, private val mediaSources: () -> Any?) {
    @JvmField var buildCalled: Boolean = false
    @JvmField var trackSelectorSupplier: () -> Any? = { DefaultTrackSelector(context) }

    fun build(): ExoPlayer {
        buildCalled = true
        return ExoPlayer.Builder(context, renderers() as RenderersFactory)
            .setTrackSelector(trackSelectorSupplier() as androidx.media3.exoplayer.trackselection.TrackSelector)
            .build()
    }
}

/** A supplier of [value] (the player's builder parts). */
fun ValueSupplier(value: Any?, kind: Int): () -> Any? = { value }

/** Kind 9: the player's media source factory (the presenter sets each source itself). */
fun ContextSupplier(context: Context, kind: Int): () -> Any? = { androidx.media3.exoplayer.source.DefaultMediaSourceFactory(context) }

// ---- streams, HTTP and DRM

/** The HTTP source's settings (agent, headers, timeouts, redirects) over media3's. */
class HttpSourceFactory(flags: Int) : HttpDataSource.Factory {
    @JvmField var userAgent: String? = null
    @JvmField val requestProperties: RequestProperties = RequestProperties()
    @JvmField var connectTimeoutMs: Int = DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS
    @JvmField var readTimeoutMs: Int = DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS
    @JvmField var allowCrossProtocolRedirects: Boolean = false

    override fun setDefaultRequestProperties(properties: Map<String, String>): HttpDataSource.Factory {
        synchronized(requestProperties) {
            requestProperties.snapshot = null
            requestProperties.properties.clear()
            requestProperties.properties.putAll(properties)
        }
        return this
    }

    override fun createDataSource(): HttpDataSource {
        val headers = synchronized(requestProperties) { HashMap(requestProperties.properties) }
        return DefaultHttpDataSource.Factory()
            .setUserAgent(userAgent)
            .setConnectTimeoutMs(connectTimeoutMs)
            .setReadTimeoutMs(readTimeoutMs)
            .setAllowCrossProtocolRedirects(allowCrossProtocolRedirects)
            .setDefaultRequestProperties(headers)
            .createDataSource()
    }
}

class RequestProperties {
    @JvmField var snapshot: Map<String, String>? = null
    @JvmField val properties: MutableMap<String, String> = HashMap()
}

/** The Widevine licence requests (over HTTP with the session's headers). */
class LicenseCallback(url: String, factory: HttpDataSource.Factory, sessionManager: SessionManager) :
    MediaDrmCallback by HttpMediaDrmCallback(url, factory)

/** The platform's DRM of [uuid]. */
class FrameworkDrm(uuid: UUID) {
    @JvmField val drm: FrameworkMediaDrm = FrameworkMediaDrm.newInstance(uuid)
}

fun UnsupportedDrmException(cause: Exception): androidx.media3.exoplayer.drm.UnsupportedDrmException =
    androidx.media3.exoplayer.drm.UnsupportedDrmException(androidx.media3.exoplayer.drm.UnsupportedDrmException.REASON_INSTANTIATION_ERROR, cause)

/** The DRM sessions of [uuid] on [drm], licences by [callback]. */
class DrmSessionProvider(private val uuid: UUID, private val drm: FrameworkDrm, private val callback: MediaDrmCallback) : DrmSessionManagerProvider {
    override fun get(mediaItem: MediaItem): DrmSessionManager =
        DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(uuid) { drm.drm.also { it.acquire() } }
            .build(callback)
}

/** No DRM: protected streams fail. */
class NoDrmProvider(kind: Int) : DrmSessionManagerProvider {
    override fun get(mediaItem: MediaItem): DrmSessionManager = DrmSessionManager.DRM_UNSUPPORTED
}

/** The content's HLS sources. */
class HlsSourceFactory(dataSourceFactory: DataSource.Factory, parserFactory: DefaultHlsPlaylistParserFactory, drmProvider: DrmSessionManagerProvider, sessionManager: SessionManager) {
    private val factory = HlsMediaSource.Factory(dataSourceFactory)
        .setPlaylistParserFactory(parserFactory)
        .setDrmSessionManagerProvider(drmProvider)

    fun createMediaSource(item: MediaItem): MediaSource = factory.createMediaSource(item)
}

/** A media item's local part: its URI (the rest as media3 has it). */
class LocalSettings(
    @JvmField val uri: Uri,
    @JvmField val mimeType: String?,
    @JvmField val drm: Any?,
    @JvmField val streamKeys: List<*>,
    @JvmField val subtitles: List<*>,
    @JvmField val imageDurationMs: Long,
)

typealias LiveSettingsBuilder = MediaItem.LiveConfiguration.Builder

fun LiveSettings(builder: MediaItem.LiveConfiguration.Builder): MediaItem.LiveConfiguration = builder.build()

fun ClippingSettings(builder: MediaItem.ClippingConfiguration.Builder): MediaItem.ClippingConfiguration = builder.build()

object ImmutableArrayList {
    @JvmField val EMPTY: ImmutableList<Any> = ImmutableList.of()
}

/** media3's MediaItem of its parts. */
fun MediaEntry(
    id: String,
    clipping: MediaItem.ClippingConfiguration,
    local: LocalSettings,
    live: MediaItem.LiveConfiguration,
    metadata: MediaMetadata,
    request: MediaItem.RequestMetadata,
): MediaItem = MediaItem.Builder()
    .setMediaId(id)
    .setUri(local.uri)
    .setMimeType(local.mimeType)
    .setClippingConfiguration(clipping)
    .setLiveConfiguration(live)
    .setMediaMetadata(metadata)
    .setRequestMetadata(request)
    .build()

/** A stream URL's query parameters and its encryption type ("encryption" parameter, 0 = Widevine; absent = -1, clear). */
object StreamUrls {
    @JvmStatic
    fun removeParam(url: String, name: String): String {
        val uri = Uri.parse(url)
        if (uri.getQueryParameter(name) == null) return url
        val builder = uri.buildUpon().clearQuery()
        for (key in uri.queryParameterNames) {
            if (key != name) uri.getQueryParameters(key).forEach { builder.appendQueryParameter(key, it) }
        }
        return builder.build().toString()
    }

    @JvmStatic
    fun encryptionType(url: String): Int = Uri.parse(url).getQueryParameter("encryption")?.toIntOrNull() ?: -1
}

object UriParams {
    @JvmStatic
    fun append(builder: Uri.Builder, name: String, value: String): Uri.Builder = builder.appendQueryParameter(name, value)
}

// ---- the ads manager

/**
 * The presenter's ads: the prerolls of a request played in turn in IMA sessions
 * ([ImaAdsController]) on the ad surface, the current ad and the ads' state, the content paused
 * meanwhile. Mid-rolls and the TVIS URL are kept for the request (nothing in the build plays them here).
 */
class AdsManager(
    private val context: Context,
    private val dataSourceFactory: DataSource.Factory,
    @JvmField val playerState: MutableStateFlow<Player?>,
    private val adsSurfaceView: MutableStateFlow<SurfaceView?>,
    private val vitrineContainer: () -> android.view.ViewGroup?,
    private val position: () -> Any?,
    private val surfaceFrame: () -> FrameLayout?,
    private val isPaused: () -> Boolean,
    private val trackSelector: () -> Any?,
    private val preferredQuality: () -> ChangeConfig,
    private val adsConfig: AdsConfig,
    private val adsKey: String,
) {
    companion object {
        @JvmField val TAG: String = "AdsManager"
    }

    @JvmField val scope: CoroutineScope = Scopes.create(SupervisorJob() + Dispatchers.Main.immediate)
    private val currentAdState = MutableStateFlow<Any?>(null)
    private val adStateFlow = MutableStateFlow<Any?>(NoAdState)
    private val eventSink = MutableSharedFlow<AdData>(extraBufferCapacity = 16)

    @JvmField val currentAd: StateView<Any?> = StateView(currentAdState)
    @JvmField val activeAd: StateFlow<Any?> = currentAdState
    @JvmField val adState: StateView<Any?> = StateView(adStateFlow)
    @JvmField val adEvents: Flow<AdData> = eventSink
    @JvmField val adErrors: Flow<AdData> = eventSink.filter { it.event == AdEventKind.Error }
    @JvmField val adProgress: MutableSharedFlow<Any?> = MutableSharedFlow(extraBufferCapacity = 8)
    @JvmField val adClicks: MutableSharedFlow<Any?> = MutableSharedFlow(extraBufferCapacity = 8)
    @JvmField val adBreaks: Flow<Any?> = adStateFlow.map { it is PlayingAdState }
    @JvmField val midrollsFlow: MutableStateFlow<MidrollsInfo?> = MutableStateFlow(null)
    @JvmField val tvisUrlFlow: MutableStateFlow<TvisUrl?> = MutableStateFlow(null)
    @JvmField var prerollJob: Job? = null

    /** Plays [prerolls]' blocks in turn, each in its own IMA session, then gives the content back. */
    suspend fun playPrerolls(prerolls: PrerollsInfo?) {
        for (block in prerolls?.prerolls.orEmpty()) {
            val session = ImaAdsController(
                PlaybackSessionParameters(block.adTagUrl), playerState, DefaultHttpDataSource.Factory(), adsSurfaceView,
                eventSink, context, AdPosition.Preroll, null, { null }, false,
            )
            currentAdState.value = session
            adStateFlow.value = PlayingAdState(session)
            try {
                session.start()
                combine(session.preRollCompleted(), session.hasPreRoll()) { done, has -> done || has == false }.first { it }
            } finally {
                session.release()
                currentAdState.value = null
            }
        }
        adStateFlow.value = NoAdState
    }

    /** The ad playing stops. */
    fun stop() {
        (currentAdState.value as? ImaAdsController)?.stop()
    }

    /** The request's ads are dropped. */
    fun reset() {
        prerollJob?.cancel(null)
        prerollJob = null
        (currentAdState.value as? ImaAdsController)?.release()
        currentAdState.value = null
        adStateFlow.value = NoAdState
    }

    fun clear() {
        reset()
        midrollsFlow.value = null
        tvisUrlFlow.value = null
    }
}

fun PrerollTask(ads: AdsManager, prerolls: PrerollsInfo?, continuation: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit = {
    ads.playPrerolls(prerolls)
}

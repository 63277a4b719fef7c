/*
 * Runs one IMA ad session for a player. Construction builds the SDK ads loader, then a main-thread
 * coroutine requests ads, attaches event and error handlers, initialises the ads manager, derives
 * pre-roll and post-roll flags from its cue points and waits for start() before starting it.
 * Shared state lives in flows: pre-roll and post-roll presence and completion, whether a break
 * plays, and the current IMA ad, looked up by pod info in a map the event handler fills. Discard
 * requests that arrive too early are stored and replayed later.
 */
package valvovia

import android.content.Context
import android.os.Handler
import android.widget.FrameLayout
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import android.view.SurfaceView
import com.google.ads.interactivemedia.v3.api.Ad as AdImpl
import com.google.ads.interactivemedia.v3.api.AdPodInfo as AdPodInfoImpl
import com.google.ads.interactivemedia.v3.api.AdsLoader as SdkAdsLoader
import com.google.ads.interactivemedia.v3.api.AdsLoader as SdkAdsLoaderImpl
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory as SdkFactory
import valvovia.AdEventKind as EventStatus
import valvovia.PlaybackSessionHandle.MsgType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import android.util.Size
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Property initialisers and init blocks run top to bottom, so the loader exists, and the state
 * flows initSdk writes are created, before the block that launches initSdk.
 */
public class ImaAdsController(
    public val playbackSessionParameters: PlaybackSessionParameters,
    public val videoPositionFlow: MutableStateFlow<RealPlaybackSession?>,
    downloadTaskFactory: HttpDataSourceFactory,
    subtitleTrackFactory: MutableStateFlow<SurfaceView?>,
    public val localizationOffloadExecutor: MutableSharedFlow<AdData>,
    context: Context,
    public val adsDataSource: AdPosition,
    public val scheduledEventCallback: Duration?,
    public val blockedIntent: () -> Duration?,
    public val isTransitionActive: Boolean
) : AdPlaybackSession {
    public companion object {
        public val TAG: String? = ImaAdsController::class.simpleName
        public val LOAD_VIDEO_TIMEOUT: Duration = 15.toDuration(DurationUnit.SECONDS)
    }

    /**
     * True only when the ads manager reported at least one cue point; it decides whether a discard
     * sends discardAdBreak or destroys the manager.
     */
    public var hasCuePoints: Boolean = false
    /**
     * Set together with ignoredPodInfo and skipOnStart by onCreativeDoesNotFit; shouldIgnoreAd
     * needs both the flag and a pod info equal to ignoredPodInfo.
     */
    public var creativeDoesNotFit: Boolean = false
    public var ignoredPodInfo: AdPodInfoImpl? = null
    /**
     * Null until initSdk's ad request succeeds and its listeners are attached; while null,
     * discardAdBreak only records the request and start() sends no skip.
     */
    public var adsManager: PlaybackSessionHandle? = null
    /**
     * Makes release() run once; the event handler gets it as a property reference, so it reads the
     * current value.
     */
    public var sdkReleased: Boolean = false
    public var skipOnStart: Boolean = false
    /**
     * Records a discard asked for before the manager existed; initSdk clears it and calls
     * discardAdBreak again once cue points are known.
     */
    public var discardDeferred: Boolean = false
    public var discardPendingPreRoll: Boolean = false

    /**
     * SupervisorJob keeps one failing child from cancelling the others; cancelling the scope in
     * release() also ends initSdk's wait and the break observer.
     */
    public val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Filled by the event handler, which receives this map; lookups rely on the pod info type's
     * equality.
     */
    public val imaAds: LinkedHashMap<AdPodInfoImpl, AdImpl> = LinkedHashMap()
    /**
     * Null until initSdk publishes the cue points and empty after a failed request; the event
     * mapper reads the value through the property reference on each call.
     */
    public val adCuePoints: MutableStateFlow<List<Float>?> = MutableStateFlow(null)
    public val eventMapper: AdEventMapper = AdEventMapper(adCuePoints::value, adsDataSource)
    public val videoAdPlayer: VideoAdPlayerImpl = VideoAdPlayerImpl(
        downloadTaskFactory,
        subtitleTrackFactory,
        videoPositionFlow.transform { session ->
            if (session != null) {
                // Null sessions are dropped, so the player only receives a session once one is
                // set.
                emit(session)
            }
        },
        ::getImaAdForPodInfo,
        ::shouldIgnoreAd,
        localizationOffloadExecutor,
        eventMapper,
        context
    )
    public val contentProgressProvider: ContentProgressTracker = ContentProgressTracker(videoPositionFlow, scope)
    /**
     * Null when SDK setup throws; every later use checks for that.
     */
    public val adsLoader: SdkAdsLoader?

    init {
        // Any exception while building the SDK objects is logged and leaves adsLoader null, so
        // construction completes but no ads are requested.
        val result = runCatching {
            val sdkFactory = SdkFactory.getInstance()
            val sdkSettings = sdkFactory.createImaSdkSettings()
            sdkSettings.setPlayerType("AndroidXMedia3")
            sdkSettings.setPlayerVersion("1.11.0")
            sdkSettings.setLanguage("ru")
            val container = SdkFactory.createAdDisplayContainer(FrameLayout(context), videoAdPlayer)
            // A container without a player throws here, which runCatching turns into a null
            // loader.
            requireNotNull(container.player)
            sdkFactory.createAdsLoader(context, sdkSettings, container)
        }

        val error = result.exceptionOrNull()
        if (error != null) {
            Logger.e(TAG, "Failed to create AdsLoader", error)
        }

        adsLoader = result.getOrNull()
    }

    /**
     * initSdk suspends until this turns true before starting the manager.
     */
    public val startedState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Written by the event handler; discardAdBreak reads it and observeAdBreakPlaying reacts when
     * it turns true.
     */
    public val adBreakPlayingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Null when nothing plays or when the playing pod info has no entry in imaAds.
     */
    public val currentImaAdState: StateFlow<AdImpl?> = videoAdPlayer.adLoader.currentAd.mapState(scope) { playingAd ->
        (playingAd as AdEntry?)?.let { getImaAdForPodInfo(it.adPodInfo) }
    }
    /**
     * Null until cue points are processed, then true only if they include 0.0; a failed request
     * sets it to false.
     */
    public val hasPreRollState: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    /**
     * Only ever turns true: in maybeCompletePreRoll or when the ad request fails.
     */
    public val preRollCompletedState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    public val hasPostRollState: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    public val postRollCompletedState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    init {
        scope.launch {
            val loader = adsLoader
            if (loader != null) {
                initSdk(loader)
            }
        }
    }

    public override fun adPosition(): AdPosition {
        return adsDataSource
    }

    public override fun currentImaAd(): StateFlow<AdImpl?> {
        return currentImaAdState
    }

    public override fun preRollCompleted(): MutableStateFlow<Boolean> {
        return preRollCompletedState
    }

    /**
     * Frees the loader and the ad player, emits one failure event, then sets the flags so nothing
     * waits for ads: no pre-roll or post-roll, both completed, no break playing, no cue points.
     */
    public suspend fun onFailedToRequestAds(error: AdError) {
        Logger.d(TAG, "onFailedToRequestAds() called with: error = $error")
        val loader = adsLoader
        if (loader != null) {
            (loader as SdkAdsLoaderImpl).release()
        }
        videoAdPlayer.release()
        val event: AdData
        // Code 7 gives an Error event carrying the AdError; any other code gives
        // LinearAdLoadingFailed with no error.
        if (error.errorCodeNumber == 7) {
            event = eventMapper.createEvent(EventStatus.Error, null, error)
        } else {
            event = eventMapper.createEvent(EventStatus.LinearAdLoadingFailed, null, null)
        }

        localizationOffloadExecutor.emit(event)
        adBreakPlayingState.value = false
        hasPreRollState.value = false
        hasPostRollState.value = false
        preRollCompletedState.value = true
        postRollCompletedState.value = true
        adCuePoints.value = emptyList()
    }

    public override fun adEvents(): Flow<*> {
        return videoAdPlayer.adLoader.adEvents
    }

    public override fun playbackState(): StateFlow<*> {
        return videoAdPlayer.adLoader.renderer.playingState
    }

    public override fun getVideoSize(): StateFlow<*> {
        return videoAdPlayer.adLoader.renderer.videoSize
    }

    /**
     * A discard acts at once on a playing break, waits for initSdk while the manager is null, and
     * waits for the break to start while a pre-roll is announced but not completed; otherwise it
     * does nothing.
     */
    public fun discardAdBreak() {
        Logger.d(TAG, "discardAdBreak() called")
        val manager = adsManager
        if (manager == null) {
            Logger.d(TAG, "discardAdBreak: AdsManager is null, defer discard")
            discardDeferred = true
            return
        }
        if (adBreakPlayingState.value) {
            discardOrDestroy(manager)
            Logger.d(TAG, "discardAdBreak: discarded ad break")
            return
        }
        Logger.d(TAG, "discardAdBreak: not playing ad break")
        if (hasPreRollState.value == true && !preRollCompletedState.value) {
            Logger.d(TAG, "discardAdBreak: scheduling discard of pending pre-roll")
            discardPendingPreRoll = true
        }
    }

    /**
     * With cue points only the current break is dropped; otherwise the manager is destroyed and
     * its progress updater's pending handler callbacks are removed and the updater cleared.
     */
    public fun discardOrDestroy(manager: PlaybackSessionHandle) {
        if (hasCuePoints) {
            manager.sendMessage(MsgType.discardAdBreak)
            return
        }
        manager.sendMessage(MsgType.destroy)
        val progressUpdater = manager.progressUpdater
        if (progressUpdater != null) {
            (progressUpdater.handler as Handler).removeCallbacksAndMessages(null)
            manager.progressUpdater = null
        }
    }

    public fun getImaAdForPodInfo(podInfo: AdPodInfoImpl): AdImpl? {
        val imaAd = imaAds[podInfo]
        if (imaAd == null) {
            Logger.e(TAG, "getImaAdForPodInfo: did not find IMA Ad for ad $podInfo", null)
        }

        return imaAd
    }

    /**
     * Maps the ad player's current entry to its IMA ad; the error handler uses this lookup.
     */
    public fun getPlayingImaAd(): AdImpl? {
        val playingAd = videoAdPlayer.adLoader.currentAd.value as AdEntry?
        if (playingAd != null) {
            return getImaAdForPodInfo(playingAd.adPodInfo)
        }

        return null
    }

    private fun shouldIgnoreAd(adPodInfo: AdPodInfo): Boolean {
        return creativeDoesNotFit && adPodInfo == ignoredPodInfo
    }

    /**
     * Called by the event handler; it also makes the next start() that finds a manager send skip.
     */
    private fun onCreativeDoesNotFit(adPodInfo: AdPodInfo) {
        creativeDoesNotFit = true
        ignoredPodInfo = adPodInfo as? AdPodInfoImpl
        skipOnStart = true
    }

    /**
     * Repeated calls return at once. The scope is cancelled first, then the manager is destroyed
     * as in discardOrDestroy, and the loader and ad player are freed.
     */
    public override fun release() {
        Logger.d(TAG, "release() called")
        if (sdkReleased) {
            Logger.d(TAG, "release: already released")
            return
        }
        sdkReleased = true
        scope.cancel()
        val manager = adsManager
        if (manager != null) {
            manager.sendMessage(MsgType.destroy)
            val progressUpdater = manager.progressUpdater
            if (progressUpdater != null) {
                (progressUpdater.handler as Handler).removeCallbacksAndMessages(null)
                manager.progressUpdater = null
            }
        }

        val loader = adsLoader
        if (loader != null) {
            (loader as SdkAdsLoaderImpl).release()
        }
        videoAdPlayer.release()
    }

    /**
     * Never returns normally, since collecting a state flow does not complete; it ends when the
     * scope is cancelled. The flag is cleared before the discard so one request acts once.
     */
    public suspend fun observeAdBreakPlaying(manager: PlaybackSessionHandle): Nothing {
        adBreakPlayingState.collect { playing ->
            if (playing && discardPendingPreRoll) {
                discardPendingPreRoll = false
                discardOrDestroy(manager)
            }
        }
    }

    /**
     * Marking started lets a waiting initSdk start the manager; a stored skip is sent once, only
     * if the manager exists.
     */
    public override fun start() {
        Logger.d(TAG, "start() called")
        startedState.value = true
        val manager = adsManager
        if (manager != null && skipOnStart) {
            skipOnStart = false
            Logger.d(TAG, "start: skipping")
            manager.sendMessage(MsgType.skip)
        }
    }

    /**
     * Only clears the flag; a manager already started keeps running.
     */
    public override fun stop() {
        Logger.d(TAG, "stop() called")
        startedState.value = false
    }

    /**
     * Listeners are attached before adsManager is assigned and before init(), cue points are
     * processed before a deferred discard is replayed, and start is sent only after start() was
     * called.
     */
    public suspend fun initSdk(loader: SdkAdsLoader) {
        Logger.d(TAG, "initSdk() called with: adsLoader = $loader")
        val adsRequest = SdkFactory.getInstance().createAdsRequest()
        adsRequest.setAdTagUrl(playbackSessionParameters.adTagUrl)
        adsRequest.setContentProgressProvider(contentProgressProvider)
        Logger.d(TAG, "initSdk: requesting ads")
        localizationOffloadExecutor.emit(eventMapper.createEvent(EventStatus.LinearAdLoadingStarted, null, null))

        // An AdError thrown by requestAds ends the ad session through onFailedToRequestAds.
        val manager: PlaybackSessionHandle = try {
            requestAds(loader, adsRequest)
        } catch (error: AdError) {
            Logger.e(TAG, "initSdk: failed to request ads", error)
            onFailedToRequestAds(error)
            return
        }

        Logger.d(TAG, "initSdk: ads requested successfully")
        // The handler gets lambdas and property references, so it reads current state each time;
        // tryEmit does not suspend and returns false when the flow has no room.
        manager.adEventListeners.add(
            ImaAdEventHandler(
                imaAds,
                { localizationOffloadExecutor.tryEmit(it) },
                eventMapper,
                adBreakPlayingState,
                ::sdkReleased,
                scheduledEventCallback,
                blockedIntent,
                { startedState.value },
                ::onCreativeDoesNotFit,
                ::maybeCompletePreRoll,
                ::maybeCompletePostRoll
            )
        )
        manager.errorListenerHolder.listeners.add(
            AdErrorHandler(
                localizationOffloadExecutor,
                eventMapper,
                ::getPlayingImaAd,
                ::maybeCompletePreRoll,
                ::maybeCompletePostRoll
            )
        )
        // From here discardAdBreak and start() act on the manager directly.
        adsManager = manager
        Logger.d(TAG, "initSdk: calling AdsManager.init()")
        val renderingSettings = SdkFactory.getInstance().createAdsRenderingSettings()
        renderingSettings.setEnablePreloading(true)
        renderingSettings.setMimeTypes(
            listOf(
                "application/dash+xml",
                "application/x-mpegURL",
                "video/mp4",
                "video/webm",
                "video/3gpp",
                "audio/mp4",
                "audio/mpeg"
            )
        )
        // 15 seconds becomes 15000 milliseconds.
        renderingSettings.setLoadVideoTimeout(LOAD_VIDEO_TIMEOUT.inWholeMilliseconds.toInt())
        manager.init(renderingSettings)

        val adsManagerCuePoints: List<Float> = manager.cuePoints
        Logger.d(TAG, "processCuePoints() called with: adsManagerCuePoints = $adsManagerCuePoints")
        // Without cue points from the manager a single pre-roll at 0 is assumed.
        val cuePoints: List<Float> = if (adsManagerCuePoints.isEmpty()) listOf(0.0F) else adsManagerCuePoints
        // An empty list becomes [0.0], so hasCuePoints is false, pre-roll true, post-roll false;
        // [0.0, 30.0, -1.0] gives all three true.
        hasCuePoints = adsManagerCuePoints.isNotEmpty()
        hasPreRollState.value = cuePoints.contains(0.0F)
        Logger.d(TAG, "processCuePoints: has pre-roll = ${hasPreRollState.value}")
        hasPostRollState.value = cuePoints.contains(-1.0F)
        Logger.d(TAG, "processCuePoints: has post-roll = ${hasPostRollState.value}")
        // Replayed only now, so the pending pre-roll case in discardAdBreak can see hasPreRoll.
        if (discardDeferred) {
            discardDeferred = false
            discardAdBreak()
        }

        scope.launch {
            adCuePoints.value = cuePoints
        }
        Logger.d(TAG, "initSdk: waiting for start() call")
        // Returns at once if start() was already called, since a state flow delivers its current
        // value first.
        startedState.first { it }
        Logger.d(TAG, "initSdk: calling AdsManager.start()")
        manager.sendMessage(MsgType.start)
        // Keeps watching for break starts until the scope is cancelled.
        observeAdBreakPlaying(manager)
    }

    public override fun adState(): StateFlow<*> {
        return videoAdPlayer.adLoader.mediaState
    }

    public override fun hasPreRoll(): MutableStateFlow<Boolean?> {
        return hasPreRollState
    }

    /**
     * Does nothing unless a post-roll was announced; it is set only once.
     */
    public fun maybeCompletePostRoll() {
        if (hasPostRollState.value == true && !postRollCompletedState.value) {
            Logger.d(TAG, "Completed post-roll")
            postRollCompletedState.value = true
        }
    }

    /**
     * Same rule for the pre-roll: a null or false hasPreRoll leaves it unset.
     */
    public fun maybeCompletePreRoll() {
        if (hasPreRollState.value == true && !preRollCompletedState.value) {
            Logger.d(TAG, "Completed pre-roll")
            preRollCompletedState.value = true
        }
    }

    /** Whether an ad of the session started (a Start event went out); the mid-roll filler stops otherwise. */
    public var played: Boolean = false

    /**
     * Waits for the first Start event, sets played and ends; cancelling the scope stops the wait.
     */
    init {
        scope.launch {
            localizationOffloadExecutor.first { it.event == EventStatus.Start }
            played = true
        }
    }

    /** The ad playing now, for the mid-roll player. */
    public fun currentAd(): AdImpl? = getPlayingImaAd()

    /** Where the session's ad events go, and their maker. */
    public val eventSink: MutableSharedFlow<AdData> get() = localizationOffloadExecutor

    public val eventFactory: AdEventMapper get() = eventMapper

    // ---- what the IMA generation's presenter (AdsPresenter) reads of its ad player

    /** The ad's tracking events (mute, unmute, click) and their builder. */
    public val trackingBuilder: TrackingBuilder = TrackingBuilder()
    /**
     * With no replay, events emitted while nobody collects are dropped; the extra buffer of 16
     * lets emits to slow collectors return without suspending.
     */
    public val trackingEvents: MutableSharedFlow<Any> = MutableSharedFlow(extraBufferCapacity = 16)

    /** The ad's volume (muted or not). */
    public val volumeController: VolumeController = VolumeController(this)

    /** Whether the playing ad may be skipped now. */
    public val canSkip: StateFlow<Boolean> = currentImaAdState.mapState(scope) { it?.isSkippable == true }

    /** The ad manager the skip is sent to. */
    public val jsBridge: PlaybackSessionHandle? get() = adsManager

    /** The playing ad's click-through. */
    public val clickState: StateView<ClickInfo?> = StateView(currentImaAdState.mapState(scope) { ad -> ad?.let { ClickInfo(it.adId) } })

    /** A pre-roll is announced and not played yet. */
    public val isPending: StateFlow<Boolean?> = combine(hasPreRollState, preRollCompletedState) { has, done -> has == true && !done }
        .stateIn(scope, SharingStarted.Eagerly, hasPreRollState.value == true && !preRollCompletedState.value)

    /** The playing ad's picture size. */
    @JvmField
    public val videoSize: StateFlow<Size?> = videoAdPlayer.adLoader.renderer.videoSize.mapState(scope) { size ->
        size?.takeIf { it.width > 0 && it.height > 0 }?.let { Size(it.width, it.height) }
    }
}

/** A message to the ad manager. */
fun PlaybackSessionHandle.send(message: PlaybackSessionHandle.MsgType) = sendMessage(message)

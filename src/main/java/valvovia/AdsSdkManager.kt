/*
 * Coordinates preroll ad playback. PrerollsLoader loads a list of VAST sources: the first becomes
 * currentVastSource and the rest go to followingVastSources. AdsTimer, started in the manager's
 * scope, plays them while startPlayback waits for the current source to turn null. A single
 * playbackState is built from the timer state, the loader state and the current AdsSdk's own
 * state. The manager also keeps the channel's ad blocks from AdvertisementApi and picks VAST URLs
 * from them by position and UPID.
 */
package valvovia

import android.content.Context
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import adplayback.PlayingAdsState
import com.zenrorio.phoenix.core.model.api.channels.linearad.AdPositionType
import com.zenrorio.phoenix.core.model.api.channels.linearad.LinearAdItemResp
import com.zenrorio.phoenix.core.model.api.channels.linearad.LinearAdResp
import com.zenrorio.walle.DeviceInfo
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class AdsSdkManager(
    context: Context,
    trackOverrideSelector: HttpDataSourceFactory,
    val adsConfig: MutableStateFlow<*>,
    drmLicenseUri: MutableStateFlow<*>,
    lowResAdsPipId: InstanceProvider<*>,
    val serverIntegration: InstanceProvider<*>,
    val providerC: InstanceProvider<*>,
    val providerD: InstanceProvider<*>,
    val trackOverrideSelectorProvider: InstanceProvider<ContentInterface?>,
    platformUuid: InstanceProvider<*>,
    rawDeviceInfo: DeviceInfo,
    baseUrl: String,
) {
    /**
     * Cancelled and cleared by abortPlayingAds and reset; no code in this class assigns it.
     */
    var loadingJob: Job? = null
    val scope: CoroutineScope
    val currentVastSource: MutableStateFlow<Any?>
    val followingVastSources: MutableSharedFlow<Any?>
    val adsEvents: MutableSharedFlow<Any?>
    val currentADSAdsSdk: MutableStateFlow<AdsSdk?>
    val followingADSAdsSdks: ArrayList<AdsSdk?>
    val adsInfoManager: AdsInfoManager
    val restoreAdsErrorState: AdsErrorState
    val vastPlaybackPosition: MutableStateFlow<Any?>
    val streamPlaybackPosition: MutableStateFlow<Any?>
    val requestImaPrerollsErrors: MutableSharedFlow<Any?>
    val adsTimer: AdsTimer
    val prerollsLoader: PrerollsLoader
    val combinedState: StateFlow<Any?>
    val playbackState: StateFlow<Any?>
    val adsCommands: MutableSharedFlow<Any?>
    val currentAdEvent: MutableStateFlow<Any?>
    val adEvents: Flow<Any?>

    init {
        // With SupervisorJob, a failing child does not cancel the other coroutines in this scope.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        currentVastSource = MutableStateFlow(null)
        // Replay is Int.MAX_VALUE, so every emitted value is kept and a new collector gets them
        // all; emit never suspends.
        followingVastSources = MutableSharedFlow(Int.MAX_VALUE, 1, BufferOverflow.DROP_OLDEST)
        adsEvents = MutableSharedFlow(Int.MAX_VALUE, 1, BufferOverflow.DROP_OLDEST)
        currentADSAdsSdk = MutableStateFlow(null)
        // flatMapLatest follows the adsState of whichever SDK is current; a null SDK gives a
        // single null.
        val currentAdsSdkFlow = currentADSAdsSdk.flatMapLatest { it?.adsState ?: flowOf(null) }
        followingADSAdsSdks = ArrayList()
        adsInfoManager = AdsInfoManager(
            currentVastSource,
            trackOverrideSelector,
            drmLicenseUri,
            lowResAdsPipId,
            followingVastSources,
            adsEvents,
            adsConfig,
            currentADSAdsSdk,
            platformUuid,
            context,
        )
        restoreAdsErrorState = AdsErrorState()
        vastPlaybackPosition = MutableStateFlow(null)
        streamPlaybackPosition = MutableStateFlow(null)
        requestImaPrerollsErrors = MutableSharedFlow(Int.MAX_VALUE, 1, BufferOverflow.DROP_OLDEST)
        adsTimer = AdsTimer(currentVastSource, followingVastSources, adsInfoManager)
        prerollsLoader = PrerollsLoader(
            currentVastSource,
            adsConfig,
            restoreAdsErrorState,
            adsInfoManager,
            rawDeviceInfo,
            baseUrl,
            requestImaPrerollsErrors,
        )
        val combined = combine(
            adsTimer.timerState,
            prerollsLoader.loaderState,
            currentAdsSdkFlow,
        ) { timer, loading, sdk -> if (loading) PlayingAdsState.Preparing else timer ?: sdk }
        // Eagerly starts collecting at construction, with null until the first combined value
        // arrives.
        combinedState = combined.stateIn(scope, SharingStarted.Eagerly, null)
        // Callers never see null: null maps to Idle.
        playbackState = combinedState.map { it ?: PlayingAdsState.Idle }
            .stateIn(scope, SharingStarted.Eagerly, PlayingAdsState.Idle)
        adsCommands = MutableSharedFlow(Int.MAX_VALUE, 1, BufferOverflow.DROP_OLDEST)
        currentAdEvent = MutableStateFlow(null)
        // Built on a StateFlow, so an event equal to the previous one is not delivered again.
        adEvents = currentAdEvent.filterNotNull()
    }

    fun abortPlayingAds() {
        Logger.d(TAG, "abortPlayingAds() called")
        loadingJob?.cancel(null)
        loadingJob = null
        // Stops the timer only if it is running; reset calls stop unconditionally.
        if (!adsTimer.isStopped) {
            adsTimer.stop()
        }
        prerollsLoader.cancel()
        // Aborts the current SDK but keeps it and the following SDKs; reset releases them.
        currentADSAdsSdk.value?.abort()
        trackOverrideSelectorProvider.get()?.clearAdditionalTextTracks()
    }

    suspend fun loadAds(loadPrerollsInfo: LoadPrerollsInfo) {
        coroutineScope {
            // If loading throws, none of the state below changes.
            val prerolls = prerollsLoader.load(loadPrerollsInfo)
            adsInfoManager.blockSize = prerolls.size
            adsInfoManager.index = 0
            // Three prerolls [A,B,C] give blockSize 3 and index 0, emit [B,C], then make A
            // current; an empty list emits [] and leaves current null.
            followingVastSources.emit(prerolls.drop(1))
            currentVastSource.value = prerolls.firstOrNull()
        }
    }

    suspend fun startPlayback() {
        // Without a loaded source it returns at once and the timer is not started.
        if (currentVastSource.value == null) return
        adsTimer.start(scope)
        // Suspends until the block is finished and currentVastSource becomes null.
        currentVastSource.first { it == null }
    }

    /** The ad blocks of the playing channel (preroll, midroll, pauseroll), from its advertisement info. */
    var channelAds: List<LinearAdResp> = emptyList()

    /** Asks for the advertisement info of channel [channelId]; a failed request leaves the channel without ads. */
    suspend fun loadChannelAds(api: AdvertisementApi, channelId: String) {
        // A null body or null data gives an empty list; CancellationException is rethrown so
        // cancellation still propagates, and any other error is stored in restoreAdsErrorState.
        channelAds = runCatching { api.getAdvertisement(channelId, "ANDROID").body()?.data }
            .onFailure { if (it is CancellationException) throw it; restoreAdsErrorState.error = it }.getOrNull().orEmpty()
    }

    /**
     * The VAST addresses of the channel's [position] blocks; for a midroll only the ads of the cue's
     * [upid] (an ad without a UPID goes with any cue).
     */
    fun adUrls(position: AdPositionType, upid: Int? = null): List<String> =
        channelAds.filter { it.adPositionType == position }.flatMap { it.items }.filterIsInstance<LinearAdItemResp.AdUrl>()
            .filter { upid == null || it.scte35Upid == null || it.scte35Upid == upid.toString() }.map { it.url }

    fun releaseCurrentADSAdsSdk() {
        Logger.d(TAG, "releaseCurrentADSAdsSdk() called")
        val currentAdsSdk = currentADSAdsSdk
        Logger.d(TAG, "releaseCurrentADSAdsSdk: currentADSAdsSdk = ${currentAdsSdk.value}")
        currentAdsSdk.value?.release()
        // Set to null after release so currentAdsSdkFlow falls back to a null state.
        currentAdsSdk.value = null
    }

    fun releaseFollowingADSAdsSdks() {
        Logger.d(TAG, "releaseFollowingADSAdsSdks() called")
        val followingAdsSdks = followingADSAdsSdks
        Logger.d(TAG, "releaseFollowingADSAdsSdks: followingADSAdsSdks = $followingAdsSdks")
        // Null entries are skipped, then the list is emptied.
        followingAdsSdks.forEach { it?.release() }
        followingAdsSdks.clear()
    }

    /**
     * Unlike abortPlayingAds, this also releases the current and following SDKs, so state from
     * earlier ads is not kept.
     */
    fun reset() {
        Logger.d(TAG, "reset() called")
        loadingJob?.cancel(null)
        loadingJob = null
        adsTimer.stop()
        prerollsLoader.cancel()
        releaseCurrentADSAdsSdk()
        releaseFollowingADSAdsSdks()
        trackOverrideSelectorProvider.get()?.clearAdditionalTextTracks()
    }

    companion object {
        private val TAG = AdsSdkManager::class.simpleName
    }
}

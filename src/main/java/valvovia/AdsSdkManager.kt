package valvovia

import android.content.Context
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
import nsk.ads.sdk.library.networking.CoroutineTask

class AdsSdkManager(
    context: Context,
    trackOverrideSelector: HttpDataSourceFactory,
    val adsConfig: MutableStateFlow<*>,
    drmLicenseUri: MutableStateFlow<*>,
    lowResAdsPipId: InstanceProvider<*>,
    val serverIntegration: ServerIntegration,
    val providerC: InstanceProvider<*>,
    val providerD: InstanceProvider<*>,
    val trackOverrideSelectorProvider: InstanceProvider<ContentInterface?>,
    platformUuid: InstanceProvider<*>,
    rawDeviceInfo: Finder,
    baseUrl: String,
) {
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
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        currentVastSource = MutableStateFlow(null)
        followingVastSources = MutableSharedFlow(Int.MAX_VALUE, 1, BufferOverflow.DROP_OLDEST)
        adsEvents = MutableSharedFlow(Int.MAX_VALUE, 1, BufferOverflow.DROP_OLDEST)
        currentADSAdsSdk = MutableStateFlow(null)
        val currentAdsSdkFlow = currentADSAdsSdk.transformWith(AdsFlowTransform(3, null, 0)).asOutputFlow()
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
            AdsStateCombiner(4, null),
        )
        combinedState = combined.stateIn(scope, SharingPolicy.DEFAULT, null)
        playbackState = combinedState.transformWith(AdsFlowTransform(3, null, 1))
            .stateIn(scope, SharingPolicy.DEFAULT, IdleAdsState)
        adsCommands = MutableSharedFlow(Int.MAX_VALUE, 1, BufferOverflow.DROP_OLDEST)
        currentAdEvent = MutableStateFlow(null)
        adEvents = currentAdEvent.transformWith(AdsFlowTransform(3, null, 2)).asOutputFlow()
    }

    fun abortPlayingAds() {
        AdsLogger.debug(TAG, "abortPlayingAds() called")
        loadingJob?.cancel(null)
        loadingJob = null
        if (!adsTimer.isStopped) {
            adsTimer.stop()
        }
        prerollsLoader.cancel()
        currentADSAdsSdk.value?.abort()
        trackOverrideSelectorProvider.get()?.clearAdditionalTextTracks()
    }

    suspend fun loadAds(loadPrerollsInfo: LoadPrerollsInfo) {
        coroutineScope(CoroutineTask(this, loadPrerollsInfo, null, 6))
    }

    suspend fun startPlayback() {
        coroutineScope(AdsManagerAction(this, null, 1))
    }

    fun releaseCurrentADSAdsSdk() {
        AdsLogger.debug(TAG, "releaseCurrentADSAdsSdk() called")
        val currentAdsSdk = currentADSAdsSdk
        AdsLogger.debug(TAG, "releaseCurrentADSAdsSdk: currentADSAdsSdk = ${currentAdsSdk.value}")
        currentAdsSdk.value?.release()
        currentAdsSdk.value = null
    }

    fun releaseFollowingADSAdsSdks() {
        AdsLogger.debug(TAG, "releaseFollowingADSAdsSdks() called")
        val followingAdsSdks = followingADSAdsSdks
        AdsLogger.debug(TAG, "releaseFollowingADSAdsSdks: followingADSAdsSdks = $followingAdsSdks")
        followingAdsSdks.forEach { it?.release() }
        followingAdsSdks.clear()
    }

    fun reset() {
        AdsLogger.debug(TAG, "reset() called")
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

package valvovia

import adplayback.PlayingAdsState
import kotlin.reflect.KProperty0
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Connects the ad SDK to a player screen: which ads it wants ([adsController]), whether content
 * may play ([lifecycle]), the screen's manager (read when needed, it is created after the player)
 * and the screen's ad callbacks.
 */
class AdsRequestController(
    val adsSdkManager: AdsSdkManager,
    val adsController: AdsController,
    val lifecycle: PlayerLifecycle,
    private val managerRef: KProperty0<PlayerManager>,
    val onAdMarkers: (List<AdvertisementMarker>) -> Unit,
    val onPlayingAdsState: (PlayingAdsState) -> Unit,
    val onAdProgress: (Duration) -> Unit,
    val onAdUrlClick: (PlayerAdUrlClick) -> Unit,
) {
    val manager: PlayerManager get() = managerRef.get()

    init {
        // The screen hears the ad manager: each ads state, and the playing ad's time played, from the
        // main loop's next turn on (the screen creates its manager after this controller).
        val screenScope = CoroutineScope(adsSdkManager.scope.coroutineContext + Dispatchers.Main)
        adsSdkManager.playbackState.onEach { onPlayingAdsState(it as PlayingAdsState) }.launchIn(screenScope)
        adsSdkManager.adsTimer.progress.filterNotNull().onEach { onAdProgress(it) }.launchIn(screenScope)
    }
}

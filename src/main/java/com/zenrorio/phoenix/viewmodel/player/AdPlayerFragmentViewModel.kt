/*
 * Builds the ad overlay's UI state from the latest ad parameters, playback progress, player state
 * and full-screen flag. Each setter stores its input and rebuilds a complete AdUiState.Data
 * snapshot into uiStateLiveData, so observers get every field together. setPlayerState is the one
 * setter that skips the rebuild, which it does when the playing flag has not changed.
 */
package com.zenrorio.phoenix.viewmodel.player

import androidx.lifecycle.MutableLiveData
import com.zenrorio.phoenix.viewmodel.AdsViewModel
import com.zenrorio.util.architecture.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import pg.AdUiState
import utils.FlagUtils
import vc.orZero
import vc.subscribe
import valvovia.VodPlayerState as PlaybackState
import kotlin.time.Duration

class AdPlayerFragmentViewModel : BaseViewModel() {
    private var adParams: AdsViewModel.AdsParams? = null
    private var playerState: PlaybackState? = null
    private var progress: Duration? = null
    private var isFullScreen = false

    val uiStateLiveData = MutableLiveData<AdUiState.Data>()
    val fullScreenFlow = MutableStateFlow(false)

    private var progressSubscription: Job? = null

    /**
     * Time until skipping is allowed, floored at zero: a 5 s skipOffset with 3 s progress gives 2
     * s, and with 7 s progress gives 0.
     */
    private fun calculateRemainingTime() =
        (adParams?.skipOffset.orZero() - progress.orZero()).coerceAtLeast(Duration.ZERO)

    /**
     * Time left in the ad, floored the same way: a 30 s duration with 3 s progress gives 27 s.
     */
    private fun calculateDuration() =
        (adParams?.duration.orZero() - progress.orZero()).coerceAtLeast(Duration.ZERO)

    // The skip offset must not exceed the ad duration
    private fun isValidAdRange(params: AdsViewModel.AdsParams?) =
        params?.skipOffset.orZero() <= params?.duration.orZero()

    private fun publishState() {
        val remainingTime = calculateRemainingTime()
        val skipOffset = adParams?.skipOffset

        // Arguments are positional, so their order must match AdUiState.Data's constructor. The
        // skip control applies only when there is a skip offset that fits within the duration.
        // Skipping becomes available once the offset is zero or the countdown reaches zero.
        uiStateLiveData.value = AdUiState.Data(
            calculateDuration().inWholeMilliseconds,
            remainingTime.inWholeMilliseconds,
            skipOffset != null && isValidAdRange(adParams),
            skipOffset == Duration.ZERO || remainingTime == Duration.ZERO,
            playerState?.isPlaying ?: false,
            adParams?.count ?: 0,
            adParams?.index ?: 0,
            adParams?.clickUrl,
            adParams?.adsMark,
            isFullScreen
        )
    }

    fun setParams(params: AdsViewModel.AdsParams) {
        adParams = params
        publishState()
    }

    fun setProgress(progress: Duration?) {
        this.progress = progress
        publishState()
    }

    fun setPlayerState(state: PlaybackState) {
        // The first state always publishes. Later states publish only when isPlaying flips, so any
        // other change is stored without a rebuild.
        val skipUpdate = playerState != null && playerState?.isPlaying == state.isPlaying
        playerState = state
        if (!skipUpdate) {
            publishState()
        }
    }

    fun setFullScreen(isFullScreen: Boolean) {
        this.isFullScreen = isFullScreen
        publishState()
    }

    /**
     * The old job is handed to cancelSafely before its only reference is overwritten by the new
     * subscription to fullScreenFlow.
     */
    fun resubscribeProgress() {
        FlagUtils.cancelSafely(progressSubscription)
        progressSubscription = subscribe(fullScreenFlow)
    }
}

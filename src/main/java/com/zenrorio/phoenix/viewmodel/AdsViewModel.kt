/*
 * Turns the ad player's state into what the screen needs. Each PlayingAdsState passed to
 * setPlayingAdsState updates both the details of the current ad and the kind of overlay to show.
 * Callers set ad progress and markers directly. Clicks on an ad's URL, and the return from an
 * activity opened for one, are sent as one-shot events through shared flows, emitted from
 * coroutines in viewModelScope.
 */
package com.zenrorio.phoenix.viewmodel

import adplayback.PlayingAdsState
import ads.AdInfo
import ads.AdSource
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenrorio.util.architecture.BaseViewModel
import extensions.startActivityOnClick
import kotlin.time.Duration
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AdsViewModel : BaseViewModel() {

    companion object {
        private val TAG = AdsViewModel::class.simpleName!!

        /** The planted log of the ad clicks (null: none; UiEventHandler case 13 reads it). */
        val logger: timber.log.Timber.Tree? get() = timber.log.Timber.forest().firstOrNull()

        /**
         * Preparing and Yandex ads hide the overlay, Vitrine and Ads ads get the ad overlay, and
         * Idle brings back the content overlay. The when has no else branch, so a new state or
         * provider must be added here before this compiles.
         */
        private fun PlayingAdsState.toOverlayType() =
            when (this) {
                is PlayingAdsState.Preparing -> OverlayType.HideOverlay
                is PlayingAdsState.Playing -> {
                    when (adInfo.provider) {
                        AdInfo.Provider.Yandex -> OverlayType.HideOverlay
                        AdInfo.Provider.Vitrine -> OverlayType.AdsOverlay
                        AdInfo.Provider.Ads -> OverlayType.AdsOverlay
                    }
                }
                PlayingAdsState.Idle -> OverlayType.ContentOverlay
            }
    }

    enum class OverlayType {
        HideOverlay,
        AdsOverlay,
        ContentOverlay
    }

    data class AdsParams(
        val index: Int?, val count: Int?, val duration: Duration?,
        val skipOffset: Duration?, val clickUrl: String?,
        val adsMark: AdSource?
    )

    data class AdUrlClick(val url: String, val fromTvis: Boolean) {
        /** A click of the R8 generation, by where it came from. */
        constructor(url: String, origin: valvovia.DetailsAction) : this(url, origin == valvovia.DetailsAction.Tvis)
    }

    /** The ad clicks are taken only while the view model lives (UiEventHandler case 13). */
    fun checkNotReleased() = check(viewModelScope.isActive) { "released" }

    var adUrlClick: AdUrlClick? = null
    val adsParams = MutableLiveData<AdsParams>()
    val adMarkers = MutableLiveData<List<*>>()
    /**
     * Starts as ContentOverlay, the same value Idle maps to, so content controls show before any
     * state is passed in.
     */
    private val _overlayState = MutableStateFlow(OverlayType.ContentOverlay)
    val overlayState: StateFlow<OverlayType> get() = _overlayState
    private val _adProgress = MutableStateFlow<Duration?>(null)
    val adProgress: StateFlow<Duration?> get() = _adProgress
    /**
     * Has no replay and no buffer: a click emitted while nothing collects is dropped, and emit
     * suspends until every collector takes it, which is why emits run in launched coroutines.
     */
    private val _adUrlClickChannel = MutableSharedFlow<AdUrlClick>()
    val adUrlClickChannel: SharedFlow<AdUrlClick> get() = _adUrlClickChannel
    private val _startActivityChannel = MutableSharedFlow<Unit>()
    val startActivityChannel: SharedFlow<Unit> get() = _startActivityChannel

    fun setAdProgress(duration: Duration?) {
        _adProgress.value = duration
    }

    fun setAdMarkers(adMarkers: List<*>) {
        // postValue lets this be called from any thread, but when several posts come close
        // together, observers may get only the last list.
        this.adMarkers.postValue(adMarkers)
    }

    fun onAdUrlClicked(click: AdUrlClick) {
        viewModelScope.launch {
            _adUrlClickChannel.emit(click)
        }
    }

    fun startActivityOnAdUrlClick(url: String, context: Context) {
        context.startActivityOnClick(url) {
            // Notifies collectors once the started activity is gone
            viewModelScope.launch {
                _startActivityChannel.emit(Unit)
            }
        }
    }

    fun setPlayingAdsState(playingState: PlayingAdsState) {
        postAdsParams(playingState)
        // adsParams is set first and synchronously, so an observer reacting to AdsOverlay already
        // finds the matching ad details.
        _overlayState.value = playingState.toOverlayType()
    }

    private fun postAdsParams(state: PlayingAdsState) {
        // Other states leave adsParams untouched, so it keeps the last played ad's values.
        if (state is PlayingAdsState.Playing) {
            with(state.adInfo) {
                // LiveData.setValue must run on the main thread, so setPlayingAdsState has to be
                // called there. The index is raised by one (0 shows as 1), and a null index stays
                // null.
                this@AdsViewModel.adsParams.setValue(
                    AdsParams(
                        index = index?.plus(1),
                        count = count,
                        duration = duration,
                        skipOffset = skipOffset,
                        clickUrl = clickUrl,
                        adsMark = adsMark
                    )
                )
            }
        }
    }
}

package com.zenrorio.phoenix.viewmodel

import adplayback.PlayingAdsState
import ads.AdInfo
import com.zenrorio.phoenix.viewmodel.AdsViewModel.OverlayType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The player's overlay while ads play: which overlay each ad state shows, and the ad's place. */
@RunWith(RobolectricTestRunner::class)
class AdsViewModelTest {

    @Test
    fun overlayFollowsTheAdProviderAndTheAdCountsFromOne() {
        val viewModel = AdsViewModel()
        viewModel.setPlayingAdsState(PlayingAdsState.Playing(AdInfo(index = 0, count = 3, provider = AdInfo.Provider.Vitrine)))
        assertEquals(OverlayType.AdsOverlay, viewModel.overlayState.value)
        assertEquals(1, viewModel.adsParams.value!!.index)
        assertEquals(3, viewModel.adsParams.value!!.count)

        // Yandex draws its own ad controls, so every overlay is hidden.
        viewModel.setPlayingAdsState(PlayingAdsState.Playing(AdInfo(index = 1, count = 3, provider = AdInfo.Provider.Yandex)))
        assertEquals(OverlayType.HideOverlay, viewModel.overlayState.value)

        viewModel.setPlayingAdsState(PlayingAdsState.Preparing)
        assertEquals(OverlayType.HideOverlay, viewModel.overlayState.value)

        // Back to the content: the last ad's params stay.
        viewModel.setPlayingAdsState(PlayingAdsState.Idle)
        assertEquals(OverlayType.ContentOverlay, viewModel.overlayState.value)
        assertEquals(2, viewModel.adsParams.value!!.index)
    }
}

/*
 * Checks the main screen's feeds, which MainScreenViewModel builds from a local catalogue backend,
 * and its error reporting when that backend is stopped. shown() polls getHomeFeedsLive until it
 * stops loading, so each test reads a finished Resource. A refresh must first report Loading and
 * then settle again.
 */
package com.zenrorio.phoenix.viewmodel

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.model.ui.model.home_feeds.HomePageFeedModel
import common.Resource
import feedtype.EntityFeedType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import valvovia.HomePageSerial
import valvovia.HomePageVod
import valvovia.MdsBackend

/** The main screen's feeds as the App's Koin joins them, from the local backend's catalogue. */
@RunWith(RobolectricTestRunner::class)
class MainScreenViewModelTest {
    /**
     * The JUnit rule getter exposes the backend, so a test can stop it before the view model
     * loads.
     */
    @get:Rule
    val mds = MdsBackend()

    /**
     * Defaults to a view model resolved from Koin. It fails with "no result" if 200 rounds of 50
     * ms pass while the feed is still loading or null.
     */
    private fun shown(viewModel: MainScreenViewModel = GlobalContext.get().get()): Resource<List<HomePageFeedModel>> {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            viewModel.getHomeFeedsLive().value?.takeUnless { it.isLoading }?.let { return it }
            Thread.sleep(50)
        }
        error("no result")
    }

    @Test
    fun homeShowsTheCatalogueRowsWithTheirCards() {
        val feeds = shown().data!!
        assertEquals(listOf("Рекомендуем", "New releases", "Popular now", "Collections", "Подписки"), feeds.map { it.title })
        assertEquals(listOf(EntityFeedType.RECOMMENDATION, EntityFeedType.HOME_PAGE_IP_VOD, EntityFeedType.HOME_PAGE_IP_VOD, EntityFeedType.HOME_PAGE_COLLECTION, EntityFeedType.HOME_PAGE_SUBSCRIPTIONS),
            feeds.map { it.type })
        // The third feed, the second catalogue row, is cast to Entity items and throws if it holds
        // anything else.
        val popular = feeds[2].items.map { it as Entity }
        assertEquals(listOf("Harbour Street", "Paper Dragons", "The Northern Lighthouse", "Little Inventors", "The Quiet Witness"),
            popular.map { it.title })
        // The first card must be a serial and the second a film, so the item kind decides each
        // card's type.
        assertTrue(popular[0] is HomePageSerial && popular[1] is HomePageVod)
        assertEquals(listOf("Stories of storms", "Kids' evening"), feeds[3].items.map { (it as Entity).title })
    }

    @Test
    fun unreachableBackendReportsTheErrorAndSoDoesARefresh() {
        // Stopping the backend before the view model is resolved makes its first load fail.
        mds.backend.stop()
        val viewModel = GlobalContext.get().get<MainScreenViewModel>()
        assertTrue(shown(viewModel).isError)
        // A refresh with isShowLoading set must put Loading in place immediately, before the new
        // error arrives.
        viewModel.loadCategories(isShowLoading = true)
        assertTrue(viewModel.getHomeFeedsLive().value!!.isLoading)
        assertTrue(shown(viewModel).isError)
    }
}

/*
 * Handles the promotions section of the main screen. The screen-shown event goes through
 * PromotionCategoriesViewModel, and item clicks go to the home analytics view model with
 * PlaybackSource.PromotionsScreen or ContentScreen.PromotionsScreen. Opening filters or search
 * tells the matching router the promotions screen type after the base handler runs. Clicks carry
 * the feed title only, with no item position, feed position or feed type.
 */
package com.zenrorio.phoenix.ui.screen.main.fragment

import valvovia.BaseMainFragment
import valvovia.ClickedItem
import valvovia.ContentScreen
import valvovia.EventDialogAction as DialogId
import valvovia.HomeAnalyticsViewModel as FeedViewModel
import valvovia.HomeContinueWatchingItem
import valvovia.HomePageChannel
import valvovia.HomePageProgram
import valvovia.HomePageSerial
import valvovia.HomePageVod
import com.zenrorio.phoenix.core.model.ui.model.home_feeds.HomePageFeedModel as ItemsSection
import valvovia.MainNavigationEvent
import valvovia.PlaybackSource
import com.zenrorio.phoenix.viewmodel.PromotionCategoriesViewModel as PromotionAnalyticsViewModel
import valvovia.ScreenType
import valvovia.VodScreenType as SearchScreen

import org.koin.androidx.viewmodel.ext.android.viewModel

class PromotionCategoriesFragment : BaseMainFragment() {

    /**
     * This marks the fragment as the Promotions navigation entry.
     */
    override val screenCategory = MainNavigationEvent.Promotions

    /**
     * This is used only for the screen-shown event; click analytics go through feedViewModel.
     */
    private val analyticsComponent: PromotionAnalyticsViewModel by viewModel()

    private val feedViewModel: FeedViewModel by viewModel()
    /**
     * This is an alias of feedViewModel, so tracking calls made through either name reach the same
     * view model instance.
     */
    private val analyticsTracker get() = feedViewModel

    override fun onLoadingHidden() {
        analyticsComponent.logPromotionsScreenShown()
    }

    override fun openFilters() {
        super.openFilters()
        // Filters are selected for the Promotions screen type after the base handler runs.
        filtersRouter.selectFilters(ScreenType.Promotions)
    }

    override fun openSearch() {
        super.openSearch()
        searchRouter.screenOpened(SearchScreen.PromotionsScreen)
    }

    override fun onTvStreamClick(clicked: ClickedItem, channelItem: HomePageChannel) {
        super.onTvStreamClick(clicked, channelItem)
        val channel = channelItem.channel
        if (channel != null) {
            // Nothing is reported when the channel is null. The feed title is null when the click
            // has no feed.
            feedViewModel.openChannel(channel, PlaybackSource.PromotionsScreen, clicked.feed?.title)
        }
    }

    override fun onVodItemClick(item: ItemsSection) {
        openFeedItem(item)
        // A whole-section vod is opened through openFeedItem and then reported by the section id.
        // onSeriesItemClick does the same.
        feedViewModel.openContent(item.id, PlaybackSource.PromotionsScreen)
    }

    override fun onVodClick(clicked: ClickedItem, vod: HomePageVod, continueItem: HomeContinueWatchingItem?) {
        super.onVodClick(clicked, vod, continueItem)
        // Only the item id and feed title are sent; the vod and continueItem do not change the
        // event.
        analyticsTracker.trackContentOpen(
            clicked.item.id,
            ContentScreen.PromotionsScreen,
            feedTitle = clicked.feed?.title
        )
    }

    override fun onPlayClick(clicked: ClickedItem, program: HomePageProgram) {
        super.onPlayClick(clicked, program)
        val channel = program.channel
        if (channel != null) {
            // The programme title is passed with its channel. The whole call is skipped when the
            // programme has no channel.
            feedViewModel.openProgram(
                channel,
                program.title,
                PlaybackSource.PromotionsScreen,
                clicked.feed?.title
            )
        }
    }

    override fun onSeriesItemClick(item: ItemsSection) {
        openFeedItem(item)
        feedViewModel.openContent(item.id, PlaybackSource.PromotionsScreen)
    }

    override fun onSeriesClick(clicked: ClickedItem, series: HomePageSerial, continueItem: HomeContinueWatchingItem?) {
        super.onSeriesClick(clicked, series, continueItem)
        analyticsTracker.trackContentOpen(
            clicked.item.id,
            ContentScreen.PromotionsScreen,
            feedTitle = clicked.feed?.title
        )
    }

    override fun onChannelItemClick(item: ItemsSection) {
        openFeedItem(item)
        analyticsTracker.trackChannelOpen(ContentScreen.PromotionsScreen, contentId = item.id)
    }

    override fun onRefreshContent() {
        // This is the same event as onLoadingHidden, so each refresh is logged as a new showing.
        analyticsComponent.logPromotionsScreenShown()
    }

    override fun onDialogAction(id: DialogId) {
        super.onDialogAction(id)
        // The programme card's action is reported with its channel, as on the other sections.
        feedViewModel.handleDialogAction(id.tag, id.channel.id)
    }
}

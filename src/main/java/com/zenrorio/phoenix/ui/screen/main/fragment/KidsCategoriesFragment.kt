/*
 * Kids tab of the main screen. The card click overrides run BaseMainFragment's handling first,
 * then report the click through HomeAnalyticsViewModel with the Kids screen as the source. Channel
 * and programme clicks pass the feed title and are reported only when a channel is attached.
 * Category item clicks skip the base handler, open the item through openFeedItem and then report
 * it. The kids shown event fires when loading is hidden and on refresh.
 */
package com.zenrorio.phoenix.ui.screen.main.fragment

import valvovia.BaseMainFragment
import com.zenrorio.phoenix.core.model.ui.model.home_feeds.HomePageFeedModel as CategoryItem
import valvovia.ContentScreen
import valvovia.ClickedItem
import valvovia.EventDialogAction as DialogAction
import valvovia.HomeAnalyticsViewModel
import valvovia.HomeContinueWatchingItem
import valvovia.HomePageChannel
import valvovia.HomePageProgram
import valvovia.HomePageSerial
import valvovia.AnalyticsTracker as KidsAnalytics
import valvovia.MainNavigationEvent
import valvovia.PlaybackSource
import valvovia.ScreenType
import valvovia.VodScreenType as SearchSource
import valvovia.HomePageVod as SeriesEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class KidsCategoriesFragment : BaseMainFragment() {

    /**
     * analyticsViewModel is an AnalyticsTracker obtained with inject() rather than viewModel(),
     * and it is used only for the kids shown event.
     */
    private val analyticsViewModel: KidsAnalytics by inject()
    private val actionHandler: HomeAnalyticsViewModel by viewModel()
    override val screenCategory = MainNavigationEvent.Kids

    override fun openFilters() {
        super.openFilters()
        filtersRouter.selectFilters(ScreenType.Kids)
    }

    override fun openSearch() {
        super.openSearch()
        searchRouter.screenOpened(SearchSource.KidsScreen)
    }

    override fun onTvStreamClick(clickedItem: ClickedItem, channelItem: HomePageChannel) {
        super.onTvStreamClick(clickedItem, channelItem)
        // Nothing is reported when the item has no channel, while a missing feed is passed on as a
        // null title.
        channelItem.channel?.let {
            actionHandler.openChannel(it, PlaybackSource.KidsScreen, clickedItem.feed?.title)
        }
    }

    /**
     * The base onVodItemClick is not called; the item is opened here and reported by its id.
     */
    override fun onVodItemClick(item: CategoryItem) {
        openFeedItem(item)
        actionHandler.openContent(item.id, PlaybackSource.KidsScreen)
    }

    override fun onVodClick(
        clickedItem: ClickedItem,
        series: SeriesEntity,
        continueWatching: HomeContinueWatchingItem?
    ) {
        super.onVodClick(clickedItem, series, continueWatching)
        // Vod and serial card clicks are reported with ContentScreen rather than PlaybackSource,
        // using the clicked item's id rather than an id from the series object.
        actionHandler.trackContentOpen(
            contentId = clickedItem.item.id,
            screen = ContentScreen.KidsScreen,
            feedTitle = clickedItem.feed?.title
        )
    }

    override fun onPlayClick(clickedItem: ClickedItem, program: HomePageProgram) {
        super.onPlayClick(clickedItem, program)
        // The programme is reported by its title (the home screen's statistics do the same).
        program.channel?.let {
            actionHandler.openProgram(
                it,
                program.title,
                PlaybackSource.KidsScreen,
                clickedItem.feed?.title
            )
        }
    }

    override fun onSeriesItemClick(item: CategoryItem) {
        openFeedItem(item)
        actionHandler.openContent(item.id, PlaybackSource.KidsScreen)
    }

    override fun onSeriesClick(
        clickedItem: ClickedItem,
        serial: HomePageSerial,
        continueWatching: HomeContinueWatchingItem?
    ) {
        super.onSeriesClick(clickedItem, serial, continueWatching)

        actionHandler.trackContentOpen(
            contentId = clickedItem.item.id, screen = ContentScreen.KidsScreen, feedTitle = clickedItem.feed?.title
        )
    }

    override fun onChannelItemClick(item: CategoryItem) {
        openFeedItem(item)
        // Channel items are only tracked here, unlike vod and series items, which go through
        // openContent.
        actionHandler.trackChannelOpen(ContentScreen.KidsScreen, contentId = item.id)
    }

    override fun onRefreshContent() {
        analyticsViewModel.trackEvent("UiKidScreenShown", emptyMap())
    }

    override fun onDialogAction(dialogAction: DialogAction) {
        super.onDialogAction(dialogAction)
        val entity = dialogAction.channel
        // Actions without a channel stop after the base handling; those with one pass their tag
        // and the channel id.
        if (entity != null) {
            actionHandler.handleDialogAction(dialogAction.tag, entity.id)
        }
    }

    override fun onLoadingHidden() {
        analyticsViewModel.trackEvent("UiKidScreenShown", emptyMap())
    }
}

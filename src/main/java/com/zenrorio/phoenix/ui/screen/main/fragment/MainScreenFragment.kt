/*
 * Turns home-screen clicks into analytics events through one Koin-injected HomeAnalyticsViewModel.
 * The tv, vod, programme and series handlers first call the base handler. They then derive an item
 * position, feed position, feed title and feed type from the ClickedItem and pass them to that
 * view model. feedViewModel and analyticsTracker are both getters for that same instance. The
 * screen-shown event is logged both when loading is hidden and on refresh.
 */
package com.zenrorio.phoenix.ui.screen.main.fragment

import android.os.Bundle
import android.view.View

import com.google.protobuf.Value
import com.zenrorio.phoenix.core.model.ui.model.home_feeds.HomePageFeedModel as ItemsSection

import valvovia.AnalyticsValue
import valvovia.BaseMainFragment
import valvovia.ClickedItem
import valvovia.ContentScreen
import valvovia.FeedType
import valvovia.HomeAnalyticsViewModel
import valvovia.HomeContinueWatchingItem
import valvovia.HomePageChannel
import valvovia.HomePageProgram
import valvovia.HomePageSerial
import valvovia.HomePageVod

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Home screen: reports feed clicks with position, feed title and feed type.
 */
class MainScreenFragment : BaseMainFragment() {

    /**
     * Koin creates this lazily for the fragment on first access. Both getters below return this
     * same instance.
     */
    private val analyticsComponent: HomeAnalyticsViewModel by viewModel()

    // Feed clicks and channel openings go to the same home statistics.
    private val feedViewModel get() = analyticsComponent
    private val analyticsTracker get() = analyticsComponent

    override fun onLoadingHidden() {
        // This is logged with an empty parameter map. onRefreshContent logs the identical event,
        // so a refresh counts as another showing.
        analyticsComponent.analytics.logEvent("UiHomeScreenShown", emptyMap())
    }

    override fun onTvStreamClick(clicked: ClickedItem, channelItem: HomePageChannel) {
        super.onTvStreamClick(clicked, channelItem)
        val channel = channelItem.channel
        if (channel != null) {
            // Every non-banner feed, a continue-watching one included, is reported as
            // HomePageMdsFeed.
            val feedType = when (clicked.feedType) {
                FeedType.HomePageBannerFeed -> FeedType.HomePageBannerFeed
                else -> FeedType.HomePageMdsFeed
            }
            // Banner feeds are reported without a feed title
            val feedTitle = if (feedType != FeedType.HomePageBannerFeed) clicked.feed?.title else null
            // A live channel has no details, so null is sent. The item's own position is used and
            // falls back to 0 when unset, unlike the vod and series handlers, which look up the
            // index in the section.
            feedViewModel.onFeedItemClick(
                channel,
                null,
                clicked.item.position ?: 0,
                feedTitle,
                feedType
            )
        }
    }

    override fun onVodClick(clicked: ClickedItem, vod: HomePageVod, continueItem: HomeContinueWatchingItem?) {
        super.onVodClick(clicked, vod, continueItem)
        val section = clicked.feed
        val fromContinueWatching = continueItem != null
        // This is the 1-based index of the vod in its section: index 2 gives 3. A vod missing from
        // the list gives -1 + 1 = 0, and so does a missing section or item list.
        val itemPosition = section?.items?.let { it.indexOf(vod) + 1 } ?: 0
        val feedPosition = section?.position ?: 0
        // Continue-watching clicks are sent without a feed title.
        val feedTitle = if (!fromContinueWatching && section != null) section.title else null
        // Banner takes precedence: a banner click that also has a continueItem still reports
        // HomePageBannerFeed.
        val feedType = when {
            clicked.feedType == FeedType.HomePageBannerFeed -> FeedType.HomePageBannerFeed
            fromContinueWatching -> FeedType.ContinueWatchingFeed
            else -> FeedType.HomePageMdsFeed
        }
        analyticsTracker.trackFeedItemClick(clicked.item.id, itemPosition, feedPosition, feedTitle, feedType)
    }

    override fun onPlayClick(clicked: ClickedItem, program: HomePageProgram) {
        super.onPlayClick(clicked, program)
        val channel = program.channel
        if (channel != null) {
            // The programme title goes in the details argument, which onTvStreamClick leaves null.
            val details = program.title
            val feedType = when (clicked.feedType) {
                FeedType.HomePageBannerFeed -> FeedType.HomePageBannerFeed
                else -> FeedType.HomePageMdsFeed
            }
            // Banner feeds are reported without a feed title
            val feedTitle = if (feedType != FeedType.HomePageBannerFeed) clicked.feed?.title else null
            feedViewModel.onFeedItemClick(
                channel,
                details,
                clicked.item.position ?: 0,
                feedTitle,
                feedType
            )
        }
    }

    override fun onSeriesClick(clicked: ClickedItem, series: HomePageSerial, continueItem: HomeContinueWatchingItem?) {
        super.onSeriesClick(clicked, series, continueItem)
        val section = clicked.feed
        // This uses the same 1-based lookup as onVodClick: an item that is not found, or has no
        // section, gives 0.
        val itemPosition = section?.items?.let { it.indexOf(series) + 1 } ?: 0
        val feedPosition = section?.position ?: 0
        val feedType = when (clicked.feedType) {
            FeedType.HomePageBannerFeed -> FeedType.HomePageBannerFeed
            else -> FeedType.HomePageMdsFeed
        }
        // The section title is passed for every feed type, banners included, and continueItem does
        // not change the event.
        analyticsTracker.trackFeedItemClick(clicked.item.id, itemPosition, feedPosition, section?.title, feedType)
    }

    override fun onChannelItemClick(item: ItemsSection) {
        openFeedItem(item)
        // The channel open is reported against the main screen using the section's id, after the
        // item is opened.
        analyticsTracker.trackChannelOpen(ContentScreen.MainScreen, contentId = item.id)
    }

    override fun onRefreshContent() {
        analyticsComponent.analytics.logEvent("UiHomeScreenShown", emptyMap())
    }

    /**
     * This logs HomePageHistoryFeed directly on the view model's analytics instead of a tracker
     * method, and it does not call the base handler. The item position is 1-based as in
     * onVodClick, and is 0 when the item is not found.
     */
    override fun onPlaybackStarted(clicked: ClickedItem, historyItem: HomeContinueWatchingItem) {
        val tracker = analyticsTracker
        val section = clicked.feed
        val itemPosition = section?.items?.let { it.indexOf(historyItem) + 1 } ?: 0
        val analytics = tracker.analytics
        val titleId = clicked.item.id
        val feedPosition = section?.position ?: 0
        // LinkedHashMap keeps the parameters in insertion order: titleId, sourcePosition,
        // feedPosition.
        val params = LinkedHashMap<String, Value>()
        params["titleId"] = AnalyticsValue.ofString(titleId)
        params["sourcePosition"] = AnalyticsValue.ofInt(itemPosition)
        params["feedPosition"] = AnalyticsValue.ofInt(feedPosition)
        analytics.logEvent("HomePageHistoryFeed", params)
    }

    companion object {
        const val INITIAL_PAGE_INDEX = 0
    }
}

package com.zenrorio.phoenix.ui.screen.main.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.launch

import valvovia.AnalyticsValue
import valvovia.BaseMainFragment
import valvovia.ClickedItem
import valvovia.ContentScreen
import valvovia.DecorationAdapter
import valvovia.DecorationClickListener
import valvovia.DialogId
import valvovia.FeedKind
import valvovia.FeedType
import valvovia.FeedViewModel
import valvovia.HomeAnalyticsViewModel
import valvovia.HomeContinueWatchingItem
import valvovia.HomePageChannel
import valvovia.HomePageProgram
import valvovia.HomePageSerial
import valvovia.HomePageVod
import valvovia.HomeStateHolder
import valvovia.ItemsSection
import valvovia.ParentConfirmationContract
import valvovia.ScreenType
import valvovia.SearchScreen
import valvovia.TrackedScreen
import valvovia.airingState
import valvovia.collectWhenStarted
import valvovia.toScheduleInfo

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Home screen: adds a decoration adapter after the list and reports feed clicks with position,
 * feed title and feed type.
 */
class MainScreenFragment : BaseMainFragment() {

    override val screenKind = ScreenType.Home

    private val feedViewModel: FeedViewModel by viewModel()

    private val analyticsComponent: HomeAnalyticsViewModel by viewModel()

    private val stateHolder: HomeStateHolder by inject()

    private val decorationListener by lazy { DecorationClickListener(this) }

    private val decorationAdapter by lazy { DecorationAdapter(decorationListener) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching runs as a coroutine on the view lifecycle scope, so it is cancelled with it.
        l().lifecycleScope.launch { decorationAdapter.attach() }
        // Decoration state is applied only while the fragment is started.
        collectWhenStarted(viewModel.decorationState) { decorationAdapter.setState(it) }
    }

    override fun T() {
        analyticsComponent.analytics.logEvent("UiHomeScreenShown", emptyMap())
    }

    override fun W() {
        super.W()
        screenTracker.trackCurrentScreen(TrackedScreen.MainScreen)
    }

    override fun X() {
        super.X()
        searchHandler.setInputMode(SearchScreen.MainScreen)
    }

    override fun onTvStreamClick(clicked: ClickedItem, channelItem: HomePageChannel) {
        super.onTvStreamClick(clicked, channelItem)
        val channel = channelItem.channel
        // Without a channel, only the base handling in super runs and no feed click is sent.
        if (channel != null) {
            val feedType = when (clicked.feed) {
                FeedKind.Banner -> FeedType.HomePageBannerFeed
                else -> FeedType.HomePageMdsFeed
            }
            // Banner feeds are reported without a feed title
            val feedTitle = if (feedType != FeedType.HomePageBannerFeed) clicked.section?.title else null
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
        val section = clicked.section
        val fromContinueWatching = continueItem != null
        // Positions are 1-based for analytics, e.g. the third item in the section reports 3. An
        // item missing from the list gets indexOf -1 + 1 = 0, the same value used when there is no
        // section.
        val itemPosition = section?.items?.let { it.indexOf(vod) + 1 } ?: 0
        val feedPosition = section?.position ?: 0
        // Continue-watching clicks are reported without a feed title.
        val feedTitle = if (!fromContinueWatching && section != null) section.title else null
        // Branch order matters: a banner click is reported as a banner feed even when it also
        // carries a continue-watching item.
        val feedType = when {
            clicked.feed == FeedKind.Banner -> FeedType.HomePageBannerFeed
            fromContinueWatching -> FeedType.ContinueWatchingFeed
            else -> FeedType.HomePageMdsFeed
        }
        analyticsTracker.trackFeedItemClick(clicked.item.id, itemPosition, feedPosition, feedTitle, feedType)
    }

    override fun onProgramClick(clicked: ClickedItem, program: HomePageProgram) {
        super.onProgramClick(clicked, program)
        val channel = program.channel
        if (channel != null) {
            val details = program.toScheduleInfo(program.airingState(N())).details
            val feedType = when (clicked.feed) {
                FeedKind.Banner -> FeedType.HomePageBannerFeed
                else -> FeedType.HomePageMdsFeed
            }
            // Banner feeds are reported without a feed title
            val feedTitle = if (feedType != FeedType.HomePageBannerFeed) clicked.section?.title else null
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
        val section = clicked.section
        val itemPosition = section?.items?.let { it.indexOf(series) + 1 } ?: 0
        val feedPosition = section?.position ?: 0
        val feedType = when (clicked.feed) {
            FeedKind.Banner -> FeedType.HomePageBannerFeed
            else -> FeedType.HomePageMdsFeed
        }
        // Unlike VOD clicks, the section title is sent for banner feeds too, and a
        // continue-watching item does not change the feed type.
        analyticsTracker.trackFeedItemClick(clicked.item.id, itemPosition, feedPosition, section?.title, feedType)
    }

    override fun onChannelItemClick(item: ItemsSection) {
        handleItemClick(item)
        analyticsTracker.trackChannelOpen(ContentScreen.MainScreen, contentId = item.contentId)
    }

    // Appends the decoration adapter after the screen's own adapter
    override fun withAdapter(adapter: RecyclerView.Adapter<*>): RecyclerView.Adapter<*> =
        ConcatAdapter(ConcatAdapter.Config.DEFAULT, arrayListOf(adapter, decorationAdapter))

    override fun onScreenShown() {
        analyticsComponent.analytics.logEvent("UiHomeScreenShown", emptyMap())
    }

    override fun onPlaybackStarted(clicked: ClickedItem, historyItem: HomeContinueWatchingItem) {
        val tracker = analyticsTracker
        val section = clicked.section
        // 1-based index of the history item in its section; 0 when the section or the item is
        // absent.
        val itemPosition = section?.items?.let { it.indexOf(historyItem) + 1 } ?: 0
        val analytics = tracker.analytics
        val titleId = clicked.item.id
        val feedPosition = section?.position ?: 0
        // LinkedHashMap keeps the parameters in insertion order.
        val params = LinkedHashMap<String, AnalyticsValue>()
        params["titleId"] = AnalyticsValue.ofString(titleId)
        params["sourcePosition"] = AnalyticsValue.ofInt(itemPosition)
        params["feedPosition"] = AnalyticsValue.ofInt(feedPosition)
        analytics.logEvent("HomePageHistoryFeed", params)
    }

    override fun onDialogAction(id: DialogId) {
        super.onDialogAction(id)
        // Only a non-null parentAction triggers a purchase, and it must be a
        // ParentConfirmationContract or the cast throws ClassCastException.
        id.parentAction?.let { action ->
            feedViewModel.onPurchase(id.categoryId, (action as ParentConfirmationContract).dialogId)
        }
    }

    companion object {
        const val INITIAL_PAGE_INDEX = 0
    }
}

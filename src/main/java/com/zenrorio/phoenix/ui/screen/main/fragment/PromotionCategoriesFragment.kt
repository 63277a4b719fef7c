package com.zenrorio.phoenix.ui.screen.main.fragment

import valvovia.BaseMainFragment
import valvovia.ClickedItem
import valvovia.ContentScreen
import valvovia.DialogId
import valvovia.FeedViewModel
import valvovia.HomeContinueWatchingItem
import valvovia.HomePageChannel
import valvovia.HomePageProgram
import valvovia.HomePageSerial
import valvovia.HomePageVod
import valvovia.ItemsSection
import valvovia.ParentConfirmationContract
import valvovia.PlaybackSource
import valvovia.PromotionAnalyticsViewModel
import valvovia.ScreenType
import valvovia.SearchScreen
import valvovia.TrackedScreen
import valvovia.airingState
import valvovia.toScheduleInfo

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Promotions screen: item clicks go to the feed view model tagged PlaybackSource.PromotionsScreen,
 * with the section title as feed title when there is one.
 */
class PromotionCategoriesFragment : BaseMainFragment() {

    override val screenKind = ScreenType.Promotion

    private val analyticsComponent: PromotionAnalyticsViewModel by viewModel()

    private val feedViewModel: FeedViewModel by viewModel()

    override fun T() {
        analyticsComponent.analytics.logEvent("UiPromotionScreenShown", emptyMap())
    }

    override fun W() {
        super.W()
        screenTracker.trackCurrentScreen(TrackedScreen.Promotions)
    }

    override fun X() {
        super.X()
        searchHandler.setInputMode(SearchScreen.PromotionsScreen)
    }

    override fun onTvStreamClick(clicked: ClickedItem, channelItem: HomePageChannel) {
        super.onTvStreamClick(clicked, channelItem)
        val channel = channelItem.channel
        // With no channel, nothing beyond the base handling happens.
        if (channel != null) {
            // The feed title is null when the click has no section.
            feedViewModel.onChannelClick(channel, PlaybackSource.PromotionsScreen, clicked.section?.title)
        }
    }

    override fun onVodItemClick(item: ItemsSection) {
        // Base handling runs first, then playback is requested from the promotions source; series
        // items follow the same path.
        handleItemClick(item)
        feedViewModel.onContentClick(item.contentId, PlaybackSource.PromotionsScreen)
    }

    override fun onVodClick(clicked: ClickedItem, vod: HomePageVod, continueItem: HomeContinueWatchingItem?) {
        super.onVodClick(clicked, vod, continueItem)
        // Only an analytics event is sent here; opening the content is left to the base handling
        // in super.
        analyticsTracker.trackContentOpen(
            clicked.item.id,
            ContentScreen.PromotionsScreen,
            feedTitle = clicked.section?.title
        )
    }

    override fun onProgramClick(clicked: ClickedItem, program: HomePageProgram) {
        super.onProgramClick(clicked, program)
        val channel = program.channel
        // Programs without a channel are ignored after the base handling.
        if (channel != null) {
            feedViewModel.onProgramClick(
                channel,
                program.toScheduleInfo(program.airingState(N())).details,
                PlaybackSource.PromotionsScreen,
                clicked.section?.title
            )
        }
    }

    override fun onSeriesItemClick(item: ItemsSection) {
        handleItemClick(item)
        feedViewModel.onContentClick(item.contentId, PlaybackSource.PromotionsScreen)
    }

    override fun onSeriesClick(clicked: ClickedItem, series: HomePageSerial, continueItem: HomeContinueWatchingItem?) {
        super.onSeriesClick(clicked, series, continueItem)
        analyticsTracker.trackContentOpen(
            clicked.item.id,
            ContentScreen.PromotionsScreen,
            feedTitle = clicked.section?.title
        )
    }

    override fun onChannelItemClick(item: ItemsSection) {
        handleItemClick(item)
        analyticsTracker.trackChannelOpen(ContentScreen.PromotionsScreen, contentId = item.contentId)
    }

    override fun onScreenShown() {
        analyticsComponent.analytics.logEvent("UiPromotionScreenShown", emptyMap())
    }

    override fun onDialogAction(id: DialogId) {
        super.onDialogAction(id)
        // A purchase is started only when parentAction is non-null; it must be a
        // ParentConfirmationContract or the cast throws ClassCastException.
        id.parentAction?.let { action ->
            feedViewModel.onPurchase(id.categoryId, (action as ParentConfirmationContract).dialogId)
        }
    }
}

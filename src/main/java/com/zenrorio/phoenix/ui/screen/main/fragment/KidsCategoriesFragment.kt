package com.zenrorio.phoenix.ui.screen.main.fragment

import valvovia.AnalyticsScreen
import valvovia.BaseMainFragment
import valvovia.CategoryItem
import valvovia.ChannelAnalytics
import valvovia.ClickedItem
import valvovia.DialogAction
import valvovia.HomeContinueWatchingItem
import valvovia.HomePageChannel
import valvovia.HomePageProgram
import valvovia.HomePageSerial
import valvovia.KidsAnalytics
import valvovia.PlaybackSource
import valvovia.ProgramRating
import valvovia.ScreenType
import valvovia.SearchSource
import valvovia.SeriesEntity
import valvovia.resolveProgramState
import valvovia.toProgramDetails
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class KidsCategoriesFragment : BaseMainFragment() {

    /**
     * Screen analytics: onLoadingHidden and onRefreshContent send the same event, so a refresh
     * counts as another view.
     */
    private val analyticsViewModel: KidsAnalytics by inject()
    private val actionHandler: ChannelAnalytics by viewModel()
    override val screenCategory: ProgramRating = ProgramRating.Kids

    override fun openFilters() {
        super.openFilters()
        filtersRouter.openFilters(ScreenType.Kids)
    }

    override fun openSearch() {
        super.openSearch()
        searchRouter.onSearchOpened(SearchSource.KidsScreen)
    }

    override fun onTvStreamClick(clickedItem: ClickedItem, channelItem: HomePageChannel) {
        super.onTvStreamClick(clickedItem, channelItem)
        // Without a channel, only base click handling runs and no playback is opened.
        channelItem.channel?.let {
            actionHandler.openChannel(it, PlaybackSource.KidsScreen, clickedItem.feed?.title)
        }
    }

    /**
     * Base handling is not called here; the feed item opens directly, and then content opening is
     * reported with the Kids source.
     */
    override fun onVodItemClick(item: CategoryItem) {
        openFeedItem(item)
        actionHandler.openContent(item.itemId, PlaybackSource.KidsScreen)
    }

    override fun onVodClick(
        clickedItem: ClickedItem,
        series: SeriesEntity,
        continueWatching: HomeContinueWatchingItem
    ) {
        super.onVodClick(clickedItem, series, continueWatching)
        // Feed title may be null when the click did not come from a feed.
        playbackTracker.trackItemClick(
            contentId = clickedItem.item.id,
            screenId = AnalyticsScreen.KidsScreen,
            feedTitle = clickedItem.feed?.title
        )
    }

    override fun onPlayClick(clickedItem: ClickedItem, program: HomePageProgram) {
        super.onPlayClick(clickedItem, program)
        // Program state is resolved against the current context, which throws if the fragment is
        // detached; only the program part of the details is passed on.
        program.channel?.let {
            actionHandler.openProgram(
                it,
                toProgramDetails(
                    program,
                    resolveProgramState(program, requireContext())
                ).program,
                PlaybackSource.KidsScreen,
                clickedItem.feed?.title
            )
        }
    }

    /**
     * Same flow as VOD item clicks: the base handler is bypassed.
     */
    override fun onSeriesItemClick(item: CategoryItem) {
        openFeedItem(item)
        actionHandler.openContent(item.itemId, PlaybackSource.KidsScreen)
    }

    override fun onSeriesClick(
        clickedItem: ClickedItem,
        serial: HomePageSerial,
        continueWatching: HomeContinueWatchingItem
    ) {
        super.onSeriesClick(clickedItem, serial, continueWatching)

        playbackTracker.trackItemClick(
            contentId = clickedItem.item.id, screenId = AnalyticsScreen.KidsScreen, feedTitle = clickedItem.feed?.title
        )
    }

    override fun onChannelItemClick(item: CategoryItem) {
        openFeedItem(item)
        // Channel items are only recorded as a click here; no channel playback is opened through
        // actionHandler.
        playbackTracker.trackChannelClick(AnalyticsScreen.KidsScreen, contentId = item.itemId)
    }

    override fun onRefreshContent() {
        analyticsViewModel.trackEvent("UiKidScreenShown", emptyMap())
    }

    override fun onDialogAction(dialogAction: DialogAction) {
        super.onDialogAction(dialogAction)
        val entity = dialogAction.entity
        // Actions without an entity get base handling only.
        if (entity != null) {
            actionHandler.handleDialogAction(dialogAction.type, entity.contentId)
        }
    }

    override fun onLoadingHidden() {
        analyticsViewModel.trackEvent("UiKidScreenShown", emptyMap())
    }
}

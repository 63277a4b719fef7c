/*
 * Collections tab of the main screen, built on BaseMainFragment, which adds analytics and routing
 * for the Collections category on top of the base behaviour. The screen-shown event fires both
 * when loading is hidden and on a content refresh. Filters and search first run the base handling,
 * then open with Collections-specific arguments.
 */
package com.zenrorio.phoenix.ui.screen.main.fragment

import valvovia.BaseMainFragment
import valvovia.EventDialogAction as DialogAction
import valvovia.HomeAnalyticsViewModel
import valvovia.MainNavigationEvent
import valvovia.ScreenType
import valvovia.SearchHandler
import valvovia.VodScreenType as SearchSource
import org.koin.androidx.viewmodel.ext.android.viewModel

class CollectionCategoriesFragment :
    BaseMainFragment() {

    override val screenCategory = MainNavigationEvent.Collections

    private val analyticsProvider: HomeAnalyticsViewModel by viewModel()
    /**
     * analyticsProvider and actionHandler are requested with the same type and no qualifier, so
     * both refer to one view model owned by this fragment.
     */
    private val actionHandler: HomeAnalyticsViewModel by viewModel()
    private val screenRouter: SearchHandler by viewModel()

    override fun onLoadingHidden() {
        analyticsProvider.analytics
            .trackEvent("UiCollectionsScreenShown", emptyMap())
    }

    override fun openFilters() {
        super.openFilters()
        filtersRouter.selectFilters(ScreenType.Collections)
    }

    override fun openSearch() {
        super.openSearch()
        screenRouter.screenOpened(SearchSource.VodScreen)
    }

    override fun onRefreshContent() {
        analyticsProvider.analytics.trackEvent("UiCollectionsScreenShown", emptyMap())
    }

    override fun onDialogAction(dialogAction: DialogAction) {
        super.onDialogAction(dialogAction)
        val entity = dialogAction.channel
        // Only dialog actions that carry a channel are forwarded, by tag and channel id; others
        // end after the base handling.
        if (entity != null) {
            actionHandler.handleDialogAction(dialogAction.tag, entity.id)
        }
    }

}

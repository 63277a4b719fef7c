package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage

import android.os.Bundle
import android.view.View
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtFeedWithTextErrorBinding
import valvovia.AnalyticsEvent
import valvovia.BaseFeedFragment
import valvovia.EmptyParams
import valvovia.Exit
import valvovia.HomePageCollection
import valvovia.HomePageFeedViewModel
import valvovia.ScreenSource
import valvovia.ToolbarViewModel
import valvovia.VodCollectionItem
import valvovia.observe
import valvovia.toPixelSize
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Collection grid on the home page. Clicks on collection items also log an entry event with the
 * CollectionGrid source.
 */
class HomePageCollectionFeedFragment :
    BaseFeedFragment(R.layout.fmt_feed_with_text_error) {
    val viewBinding: FmtFeedWithTextErrorBinding by viewBinding(FmtFeedWithTextErrorBinding::bind)

    override val paginator by lazy { viewBinding.paginator }
    override val recyclerView by lazy { viewBinding.recyclerView }
    override val swipeRefreshLayout by lazy { viewBinding.swipeRefreshLayout }
    override val errorView by lazy { viewBinding.errorView }
    override val isPagingEnabled = true
    /**
     * Read from resources on every access, so it follows the current configuration.
     */
    override val itemWidth: Int
        get() = resources.toPixelSize(R.dimen.vod_collection_item_width)
    /**
     * The view model is created with this fragment's feed data as a Koin parameter.
     */
    override val viewModel: HomePageFeedViewModel by viewModel { parametersOf(currentFeedData()) }

    private val analyticsViewModel: ToolbarViewModel by viewModel()

    override fun onStart() {
        super.onStart()

        // The runtime is initialized only once per view model
        if (!analyticsViewModel.isRuntimeInitialized) {
            analyticsViewModel.initRuntime()
            // The flag is set after initialization, so later onStart calls (such as returning to
            // this screen) skip initRuntime.
            analyticsViewModel.isRuntimeInitialized = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only Exit events are handled here, by popping the back stack. Other navigation events
        // are ignored.
        observe(navigationEvents.value, this, true) {
            if (it is Exit) handleBackStack()
        }
    }

    override fun onScreenShown() {
        analyticsViewModel.analytics.sendEvent(
            AnalyticsEvent.UiCollectionsGridScreenShown.name, EmptyParams
        )
    }

    override fun onItemClick(entity: Entity) {
        super.onItemClick(entity)
        // Only collection entities log an entry. Base click handling above runs for every type.
        if (entity is VodCollectionItem || entity is HomePageCollection) {
            analyticsViewModel.logEntryShown(entry = entity.title, source = ScreenSource.CollectionGrid)
        }
    }
}

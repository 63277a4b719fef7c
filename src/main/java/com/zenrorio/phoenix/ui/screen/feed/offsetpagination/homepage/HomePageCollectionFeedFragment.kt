/*
 * Shows the home page's collection grid as a paged, swipe-to-refresh list with a toolbar, built on
 * the base channel fragment's hooks. The hooks give the base class the views from the shared feed
 * layout, the span count and a Koin view model created with toolbarData, and the base class drives
 * loading and paging through them. Once loading is hidden, a collections-feed event goes to a
 * separate monitoring view model.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.phoenix.viewmodel.monitoring.CollectionMonitoringViewModel
import valvovia.BaseChannelFragment
import valvovia.ErrorStateView
import valvovia.FmtFeedWithTextErrorBinding
import valvovia.ToolbarBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Collection grid on the home page (a collection row's "all").
 */
class HomePageCollectionFeedFragment :
    BaseChannelFragment(R.layout.fmt_feed_with_text_error) {
    val viewBinding: FmtFeedWithTextErrorBinding by viewBinding(FmtFeedWithTextErrorBinding::bind)

    override fun getToolbarBinding(): ToolbarBinding = viewBinding.toolbarLayout
    override fun getRecyclerView(): RecyclerViewWithBottomInset = viewBinding.recyclerView
    override fun getRefreshLayout(): SwipeRefreshLayout = viewBinding.swipeRefreshLayout
    override fun getStateView(): ErrorStateView = viewBinding.errorView
    override fun isPaginationEnabled() = true
    // Back (the system's and the toolbar's) leaves the screen.
    override fun showsToolbar() = true
    /**
     * The column count comes from a resource, so it can differ from one device configuration to
     * another.
     */
    override fun getSpanCount(): Int = resources.getInteger(R.integer.feed_span_count)
    /**
     * Koin builds this lazily on first access, so toolbarData is read at that moment and passed to
     * the view model as its parameter.
     */
    private val homeViewModel: HomePageFeedViewModel by viewModel { parametersOf(toolbarData) }
    override fun getListViewModel(): BaseOffsetFeedViewModel = homeViewModel

    private val analytics: CollectionMonitoringViewModel by viewModel()

    /** The grid is reported shown once per view model, not again on a refresh. */
    override fun onLoadingHidden() {
        analytics.onCollectionsFeedClicked()
    }
}

/*
 * Fills the base feed fragment with the series feed screen's views, view model and switches for
 * paging, refresh and the toolbar, all given through overrides. One SeriesFeedViewModel serves as
 * both the list view model and the filter view model. It is built from the feed data when first
 * accessed. Opening an item runs the base handling and then reports the press, and hiding the
 * loading indicator reports the feed screen.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.series

import android.os.Bundle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.filter.FilterFeedViewModel
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView
import com.zenrorio.tricoloronline.mobile.R
import valvovia.BaseFeedFragment
import valvovia.FmtFeedWithTextErrorBinding
import valvovia.PlaybackTracker
import valvovia.UiEventPlace
import valvovia.ToolbarBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SeriesFeedFragment : BaseFeedFragment() {

    val viewBinding: FmtFeedWithTextErrorBinding by viewBinding(FmtFeedWithTextErrorBinding::bind)

    /**
     * Returned by getTitleRes; it holds tape_empty_message until restoreOrdering runs, and
     * no_movies_serials after that.
     */
    private var emptyMessageRes: Int = R.string.tape_empty_message
    override fun getTitleRes() = emptyMessageRes
    private val presenter by viewModel<SeriesFeedViewModel> {
        // The feed data is handed to Koin as a parameter; it is used only when the view model is
        // first created.
        parametersOf(toolbarData)
    }
    /**
     * Both getters return the same presenter, so list paging and filtering work on one shared
     * state.
     */
    override fun getListViewModel(): BaseOffsetFeedViewModel = presenter
    override fun getFeedViewModel(): FilterFeedViewModel = presenter
    override fun isPaginationEnabled(): Boolean = true
    override fun isRefreshEnabled(): Boolean = true
    override fun showsToolbar() = true
    override fun getToolbarBinding(): ToolbarBinding = viewBinding.toolbarLayout
    override fun getRecyclerView(): RecyclerViewWithBottomInset = viewBinding.recyclerView
    override fun getRefreshLayout(): SwipeRefreshLayout = viewBinding.swipeRefreshLayout
    override fun getStateView(): FullscreenErrorTextView = viewBinding.errorView
    /**
     * The column count is read from an integer resource, so it can differ between device
     * configurations.
     */
    override fun getSpanCount(): Int = resources.getInteger(R.integer.feed_span_count)

    public override fun restoreOrdering(savedInstanceState: Bundle?) {
        // Set before the super call, so anything the base reads through getTitleRes while
        // restoring already sees the new resource.
        emptyMessageRes = R.string.no_movies_serials
        super.restoreOrdering(savedInstanceState)
    }

    override fun onLoadingHidden() {
        viewModel.reportFeedScreenOnce()
    }

    override fun openEntity(entity: Entity) {
        super.openEntity(entity)
        // The base handling runs first; the feed title is null without feed data.
        PlaybackTracker.reportBannerVodPressed(viewModel, entity.id, UiEventPlace.FeedScreen, null, null, toolbarData?.feedTitle, null, 44)
    }
}

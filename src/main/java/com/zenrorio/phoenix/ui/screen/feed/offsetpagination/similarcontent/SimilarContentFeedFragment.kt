/*
 * Shows a paged list of content similar to one film, using the shared feed layout on top of the
 * base channel fragment. The view model gets the feed id from the toolbar data. Refresh is left to
 * the base class's default because isRefreshEnabled is not overridden. Opening an item runs the
 * base handling first and then reports the press.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.similarcontent

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView
import com.zenrorio.tricoloronline.mobile.R
import valvovia.BaseChannelFragment
import valvovia.FmtFeedWithTextErrorBinding
import valvovia.PlaybackTracker
import valvovia.UiEventPlace
import valvovia.ToolbarBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SimilarContentFeedFragment :
    BaseChannelFragment(
        R.layout.fmt_feed_with_text_error,
    ) {
    val viewBinding: FmtFeedWithTextErrorBinding by viewBinding(FmtFeedWithTextErrorBinding::bind)

    /**
     * The film's id (the feed's id) is handed to Koin as a parameter; it is used only when the
     * view model is first created.
     */
    private val presenter: SimilarContentFeedViewModel by viewModel {
        // If there is no toolbar data, this parameter is null, and the view model gets that null
        // as it is.
        parametersOf(toolbarData?.feedId)
    }
    override fun getListViewModel(): BaseOffsetFeedViewModel = presenter

    override fun isPaginationEnabled(): Boolean = true
    override fun showsToolbar() = true
    override fun getToolbarBinding(): ToolbarBinding = viewBinding.toolbarLayout
    override fun getRecyclerView(): RecyclerViewWithBottomInset = viewBinding.recyclerView
    override fun getRefreshLayout(): SwipeRefreshLayout = viewBinding.swipeRefreshLayout
    override fun getStateView(): FullscreenErrorTextView = viewBinding.errorView
    override fun getSpanCount(): Int = resources.getInteger(R.integer.feed_span_count)

    override fun openEntity(entity: Entity) {
        super.openEntity(entity)
        // Every optional field of the report is null here, so the report carries only the entity
        // id, the screen place and the final number.
        PlaybackTracker.reportBannerVodPressed(viewModel, entity.id, UiEventPlace.FeedScreen, null, null, null, null, 60)
    }

    override fun onLoadingHidden() {
        viewModel.reportFeedScreenOnce()
    }
}

/*
 * Shows a person's works as a grid feed with a header row above the items. In onViewCreated, a
 * ConcatAdapter puts PersonHeaderAdapter ahead of the base adapter, and a span lookup makes that
 * header span every column. The header's subtitle tracks toolbarData.feedSubtitle after a load
 * that yields items, and it is cleared on an error or an empty/message state. In both cases item 0
 * is refreshed only when the value actually changes. The header adapter exists only while the view
 * does.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.person

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import feedmodel.SimilarFilmsResult
import valvovia.BaseChannelFragment
import valvovia.FmtFeedWithTextErrorBinding
import valvovia.GridSpacingDecoration
import valvovia.PersonHeaderAdapter
import valvovia.PlaybackTracker
import valvovia.UiEventPlace
import valvovia.ToolbarBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PersonWorksFeedFragment : BaseChannelFragment(R.layout.fmt_feed_with_text_error) {
    /**
     * Nullable because it is created in onViewCreated and released in onDestroyView, and every use
     * goes through a safe call.
     */
    private var headerAdapter: PersonHeaderAdapter? = null
    private val viewBinding by viewBinding(FmtFeedWithTextErrorBinding::bind)

    override fun getToolbarBinding(): ToolbarBinding = viewBinding.toolbarLayout
    override fun getRecyclerView(): RecyclerViewWithBottomInset = viewBinding.recyclerView
    override fun getRefreshLayout(): SwipeRefreshLayout = viewBinding.swipeRefreshLayout
    override fun getStateView(): FullscreenErrorTextView = viewBinding.errorView
    override fun showsToolbar() = true
    override fun getSpanCount(): Int = resources.getInteger(R.integer.feed_span_count)

    private val worksViewModel: PersonWorksFeedViewModel by viewModel {
        parametersOf(toolbarData)
    }

    override fun getListViewModel(): BaseOffsetFeedViewModel = worksViewModel

    override fun onResume() {
        super.onResume()
        viewModel.reportFeedScreenOnce()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerAdapter = PersonHeaderAdapter(2)
        // The header comes first, so it always sits at combined position 0, which both the span
        // lookup and notifyItemChanged(0) rely on.
        recyclerView.adapter = ConcatAdapter(headerAdapter, adapter)
        (recyclerView.layoutManager as GridLayoutManager).spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                // The header row stretches over all columns
                override fun getSpanSize(position: Int): Int =
                    if (position == 0) (recyclerView.layoutManager as GridLayoutManager).spanCount else 1
            }
    }

    override fun openEntity(entity: Entity) {
        super.openEntity(entity)
        // The base class opens the entity first. The press is then reported with the person id,
        // subtitle and channel name taken from toolbarData, each null when toolbarData is null.
        PlaybackTracker.reportBannerVodPressed(viewModel, entity.id, UiEventPlace.FeedScreen, toolbarData?.personId, toolbarData?.feedSubtitle, toolbarData?.channelName, null, 32)
    }

    /**
     * Replaces the base setup and only adds spacing. It depends on the layout manager already
     * being a GridLayoutManager, because the cast would fail otherwise.
     */
    override fun setupLayoutManager() {
        recyclerView.apply {
            (layoutManager as GridLayoutManager).apply {
                addItemDecoration(GridSpacingDecoration(this))
            }
        }
    }

    override fun onDataLoaded(data: SimilarFilmsResult) {
        super.onDataLoaded(data)
        // The subtitle is shown only when the main adapter has items. Comparing with the old value
        // first avoids rebinding the header when nothing changed.
        if (adapter.itemCount > 0) {
            headerAdapter?.let {
                val newSubtitle = toolbarData?.feedSubtitle
                if (newSubtitle != it.subtitle) {
                    it.subtitle = newSubtitle
                    it.notifyItemChanged(0)
                }
            }
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // An error hides the subtitle so that it never stays beside a failed load.
        headerAdapter?.let {
            if (it.subtitle != null) {
                it.subtitle = null
                it.notifyItemChanged(0)
            }
        }
    }

    override fun showEmptyOrMessage(message: String?, tryAgainEnabled: Boolean) {
        super.showEmptyOrMessage(message, tryAgainEnabled)
        // The empty or message state clears the subtitle in the same way onError does.
        headerAdapter?.let {
            if (it.subtitle != null) {
                it.subtitle = null
                it.notifyItemChanged(0)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the header adapter from outliving the view it was built
        // for.
        headerAdapter = null
    }
}

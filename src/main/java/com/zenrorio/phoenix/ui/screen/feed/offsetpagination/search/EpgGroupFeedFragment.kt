/*
 * Shows the programmes of one EPG group found by search as a refreshable grid, with
 * BaseChannelFragment driving the list through the views bound here. Its SearchFeedViewModel is
 * shared with the parent fragment and built from toolbarData. Once data loads, the header is
 * filled with the group subtitle and channel name from that same toolbarData. Opening a programme
 * also reports it to the search statistics.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.search

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtEpgGroupFeedBinding
import feedmodel.SimilarFilmsResult
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.viewmodel.SearchMonitoringViewModel
import valvovia.BaseChannelFragment
import valvovia.ProgramEntity
import valvovia.ToolbarBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EpgGroupFeedFragment : BaseChannelFragment(R.layout.fmt_epg_group_feed) {
    /**
     * Owned by the parent fragment, so it is shared with sibling fragments there, and toolbarData
     * only counts when the instance is first created.
     */
    private val presenter: SearchFeedViewModel by viewModel(
        ownerProducer = { requireParentFragment() },
        parameters = { parametersOf(toolbarData) }
    )

    override fun getListViewModel(): BaseOffsetFeedViewModel = presenter

    override fun getSpanCount(): Int = resources.getInteger(R.integer.feed_span_count)
    override fun isRefreshEnabled() = true

    val viewBinding: FmtEpgGroupFeedBinding by viewBinding(FmtEpgGroupFeedBinding::bind)
    override fun getToolbarBinding(): ToolbarBinding = viewBinding.appbar
    override fun getRecyclerView(): RecyclerViewWithBottomInset = viewBinding.recyclerView
    override fun getRefreshLayout(): SwipeRefreshLayout = viewBinding.refreshLayout
    override fun getStateView(): FullscreenErrorTextView = viewBinding.errorLayout

    /** The search statistics. */
    private val searchHandler: SearchMonitoringViewModel by viewModel()

    override fun openEntity(entity: Entity) {
        super.openEntity(entity)
        // A programme pressed is reported with its channel's content and triplet ids.
        if (entity is ProgramEntity) {
            searchHandler.onProgramBannerPressed(entity.channel?.contentId, entity.channel?.snt?.toString(), entity.programId)
        }
    }

    override fun onDataLoaded(appList: SimilarFilmsResult) {
        super.onDataLoaded(appList)
        // With no toolbarData the header keeps its layout values and the group title is not made
        // visible.
        toolbarData?.let { feedData ->
            with(viewBinding) {
                epgGroupName.text = feedData.feedSubtitle
                channelName.text = feedData.channelName
                epgGroupTitle.visibility = View.VISIBLE
            }
        }
    }
}

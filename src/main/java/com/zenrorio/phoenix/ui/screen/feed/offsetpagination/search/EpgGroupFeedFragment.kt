package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.search

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView
import com.zenrorio.tricoloronline.mobile.R
import valvovia.BaseFeedFragment
import valvovia.EntityListModel
import valvovia.EpgGroupFeedBinding
import valvovia.ProgramEntity
import valvovia.SearchFeedPresenter
import valvovia.ToolbarBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Feed for one EPG group; a title and subtitle header appears once data arrives.
 */
class EpgGroupFeedFragment : BaseFeedFragment(R.layout.fmt_epg_group_feed) {
    /**
     * Scoped to the parent fragment, so other fragments that resolve it with the same owner share
     * one instance. requireParentFragment throws if there is no parent.
     */
    override val presenter: SearchFeedPresenter by viewModel(
        ownerProducer = { requireParentFragment() },
        parameters = { parametersOf(arguments) }
    )

    override val basePresenter: SearchFeedPresenter
        get() = presenter

    override val spanCount: Int by lazy { resources.getInteger(R.integer.feed_span_count) }
    override val isRefreshEnabled = true

    val viewBinding: EpgGroupFeedBinding by viewBinding(EpgGroupFeedBinding::bind)
    override val feedAdapter: ToolbarBinding by lazy { ToolbarBinding(this) }
    override val recyclerView: RecyclerViewWithBottomInset by lazy { viewBinding.feedRecyclerView }
    override val refreshLayout: SwipeRefreshLayout by lazy { viewBinding.feedSwipeRefresh }
    override val stateView: FullscreenErrorTextView by lazy { viewBinding.errorView }

    override fun openEntity(entity: Entity) {
        super.openEntity(entity)
        // Programmes also start a search by channel name, number and title; a null channel passes
        // nulls.
        if (entity is ProgramEntity) {
            searchHandler.search(entity.channel?.name, entity.channel?.number, entity.programTitle)
        }
    }

    override fun onDataLoaded(appList: EntityListModel) {
        super.onDataLoaded(appList)
        // When feedData is null, the header keeps whatever visibility it already had.
        feedData?.let { feedData ->
            with(viewBinding) {
                feedSubtitle.text = feedData.feedSubtitle
                feedTitle.text = feedData.channelName
                headerGroup.visibility = View.VISIBLE
            }
        }
    }
}

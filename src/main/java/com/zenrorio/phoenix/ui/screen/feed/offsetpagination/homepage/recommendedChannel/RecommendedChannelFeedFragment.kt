/*
 * Shows the home page's recommended channels as a grid feed whose views come from one layout
 * binding and are handed to BaseChannelFragment through its getter overrides. The adapter, the
 * span count and the screen-scoped RecommendedChannelFeedViewModel are supplied the same way, and
 * pagination is turned off. When a HomePageChannel that carries a channel is tapped, the selection
 * is first reported to the activity-scoped ChannelAnalytics and then the channel's details open.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.recommendedChannel

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel as AbstractPagedLoader
import valvovia.BaseChannelFragment
import valvovia.ChannelAnalytics
import valvovia.FeedType
import valvovia.ErrorStateView
import valvovia.FmtFeedWithTextErrorBinding
import valvovia.HomePageChannel
import valvovia.ContentListAdapter as ItemAdapter
import valvovia.ToolbarBinding
import valvovia.BaseEntityFragment.Companion.openDetails
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecommendedChannelFeedFragment : BaseChannelFragment(R.layout.fmt_feed_with_text_error) {
    private val viewBinding by viewBinding(FmtFeedWithTextErrorBinding::bind)
    override fun getToolbarBinding(): ToolbarBinding = viewBinding.toolbarLayout
    override fun getRecyclerView(): RecyclerViewWithBottomInset = viewBinding.recyclerView
    override fun getRefreshLayout(): SwipeRefreshLayout = viewBinding.swipeRefreshLayout
    override fun getStateView(): ErrorStateView = viewBinding.errorView

    /**
     * The adapter starts with an empty map, and each tapped item is cast to Entity before it
     * reaches openEntity.
     */
    private val channelAdapter = ItemAdapter(emptyMap<Any, Any>()) { openEntity(it as Entity) }
    override fun getAdapter() = channelAdapter

    /** The feed grid's columns; read once, on first access (the fragment must be attached). */
    private val columnCount: Int by lazy {
        resources.getInteger(R.integer.feed_span_count)
    }
    override fun getSpanCount() = columnCount

    private val channelViewModel: RecommendedChannelFeedViewModel by viewModel()

    /**
     * Scoped to the activity, so every fragment of the same activity shares this ChannelAnalytics
     * instance.
     */
    private val analytics: ChannelAnalytics by activityViewModel()

    override fun getListViewModel(): AbstractPagedLoader = channelViewModel

    /**
     * Returning false tells the base class not to use pagination for this feed.
     */
    override fun isPaginationEnabled() = false

    override fun openEntity(entity: Entity) {
        (entity as? HomePageChannel)?.channel?.let {
            // A missing position is reported as 0, so an entity with a null position is logged as
            // if it were first.
            val position = (entity as HomePageChannel).position ?: 0
            analytics.onSourceSelected(
                it,
                null,
                position,
                toolbarData?.feedTitle,
                FeedType.HomePageMdsFeed
            )
            // Details open only after analytics has been reported, and entities that are not
            // HomePageChannel or have a null channel do nothing.
            openDetails(this, it)
        }
    }
}

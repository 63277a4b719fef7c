package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.recommendedChannel

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView
import com.zenrorio.tricoloronline.mobile.R
import valvovia.AbstractPagedLoader
import valvovia.BaseChannelFragment
import valvovia.ChannelAnalytics
import valvovia.FeedType
import valvovia.FetchStrategy
import valvovia.FmtFeedWithTextErrorBinding
import valvovia.HomePageChannel
import valvovia.ItemAdapter
import valvovia.RecommendedChannelFeedViewModel
import valvovia.ToolbarBinding
import valvovia.openDetails
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Home page feed of recommended channels. It loads as a single list, and only channel items are
 * opened.
 */
class RecommendedChannelFeedFragment : BaseChannelFragment(R.layout.fmt_feed_with_text_error) {
    private val viewBinding by viewBinding(FmtFeedWithTextErrorBinding::bind)
    override val toolbarBinding: ToolbarBinding by lazy { viewBinding.toolbar }
    override val recyclerView: RecyclerViewWithBottomInset by lazy { viewBinding.recyclerView }
    override val swipeRefreshLayout: SwipeRefreshLayout by lazy { viewBinding.swipeRefreshLayout }
    override val errorView: FullscreenErrorTextView by lazy { viewBinding.errorView }

    override val adapter = ItemAdapter(
        featureFlags = featureFlags.config(),
        onClick = ::onItemClick,
        strategy = FetchStrategy.HomePageChannelRecommendations
    )

    /**
     * Pixel size of the film widget width. It is read once, on first access, and needs the
     * fragment to be attached to resources.
     */
    override val columnCount: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.widget_film_horizontal_width)
    }

    private val viewModel: RecommendedChannelFeedViewModel by viewModel()

    private val analytics: ChannelAnalytics by activityViewModel()

    override val listViewModel: AbstractPagedLoader
        get() = viewModel

    /**
     * Fixed false: this feed has no page-by-page loading.
     */
    override val isPaginationEnabled: Boolean
        get() = false

    /**
     * Entities that are not HomePageChannel, or that carry no channel, are ignored, with no
     * analytics and no navigation.
     */
    override fun openEntity(entity: Entity) {
        (entity as? HomePageChannel)?.channel?.let {
            // A missing position is reported as 0.
            val position = (entity as HomePageChannel).position ?: 0
            // The selection is reported before navigation starts.
            analytics.onSourceSelected(
                it,
                null,
                position,
                toolbarData?.feedTitle,
                FeedType.HomePageMdsFeed
            )
            openDetails(it)
        }
    }
}

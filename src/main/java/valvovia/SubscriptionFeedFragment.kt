package valvovia

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.subscriptioin.SubscriptionContentFeedViewModel
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.tricoloronline.mobile.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * One feed of a subscription's contents, all its cards (SubscriptionContentCategoryActivity opens
 * it from a row's title with "feed_key", "is_content_navigation_enabled" and "service_name"); a
 * card opens its details only for a subscription the user holds.
 */
class SubscriptionFeedFragment : BaseChannelFragment(R.layout.fmt_feed_with_text_error) {
    private val viewBinding by viewBinding(FmtFeedWithTextErrorBinding::bind)
    private val feedViewModel: SubscriptionContentFeedViewModel by viewModel { parametersOf(toolbarData) }

    override fun getToolbarBinding(): ToolbarBinding = viewBinding.toolbarLayout
    override fun getRecyclerView(): RecyclerViewWithBottomInset = viewBinding.recyclerView
    override fun getRefreshLayout(): SwipeRefreshLayout = viewBinding.swipeRefreshLayout
    override fun getStateView(): ErrorStateView = viewBinding.errorView
    override fun getSpanCount(): Int = resources.getInteger(R.integer.feed_span_count)
    override fun getListViewModel(): BaseOffsetFeedViewModel = feedViewModel

    /** Outside a navigation graph, the toolbar's back leaves this feed for the subscription's rows. */
    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.toolbarLayout.feedToolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
    }

    override fun openEntity(selectedItem: Entity) {
        if (requireArguments().getBoolean("is_content_navigation_enabled")) super.openEntity(selectedItem)
    }
}

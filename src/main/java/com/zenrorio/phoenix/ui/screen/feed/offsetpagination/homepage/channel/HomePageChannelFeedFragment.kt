/*
 * Shows a paged feed of home page channels with a toolbar, plugging the shared feed layout and a
 * view model built from toolbarData into the base channel fragment. Opening an entity sends a
 * channels-feed analytics event with the channel, the show id of its cached current program and
 * the feed title. Only after that does the base class open the entity.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.channel

import androidx.core.os.BundleCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.tricoloronline.mobile.R
import valvovia.BaseChannelFragment
import valvovia.ChannelAnalytics
import valvovia.ErrorStateView
import valvovia.FmtFeedWithTextErrorBinding
import valvovia.HomePageChannel
import valvovia.IptvEventType
import valvovia.MdsProgram
import valvovia.Place
import valvovia.TimedCacheRepository
import valvovia.ToolbarBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class HomePageChannelFeedFragment: BaseChannelFragment(R.layout.fmt_feed_with_text_error) {
    val viewBinding: FmtFeedWithTextErrorBinding by viewBinding(FmtFeedWithTextErrorBinding::bind)

    override fun getToolbarBinding(): ToolbarBinding = viewBinding.toolbarLayout
    override fun getRecyclerView(): RecyclerViewWithBottomInset = viewBinding.recyclerView
    override fun getRefreshLayout(): SwipeRefreshLayout = viewBinding.swipeRefreshLayout
    override fun getStateView(): ErrorStateView = viewBinding.errorView
    override fun isPaginationEnabled() = true
    override fun showsToolbar() = true
    override fun getSpanCount(): Int = resources.getInteger(R.integer.feed_span_count)
    private val channelViewModel: HomePageChannelFeedViewModel by viewModel { parametersOf(toolbarData) }
    override fun getListViewModel(): BaseOffsetFeedViewModel = channelViewModel

    private val analyticsViewModel: ChannelAnalytics by viewModel()

    override fun openEntity(entity: Entity) {
        val channel = entity as? HomePageChannel
        // Only a HomePageChannel with a non-null channel is reported and opened. For any other
        // entity, openEntity does nothing.
        channel?.channel?.let {
            // This is null when there are no arguments or no FeedData under "feed_key".
            val feedTitle = arguments?.let { BundleCompat.getParcelable(it, "feed_key", FeedData::class.java) }?.feedTitle
            // Looks up the cached item under the channel's id. If nothing is cached there, or the
            // item is not an MdsProgram, the show id is sent as null.
            val current = (analyticsViewModel.channelSource as TimedCacheRepository).getItem(it.id) as? MdsProgram
            ChannelAnalytics.`sendEvent$default`(analyticsViewModel, IptvEventType.BannerChannelsFeed, Place.ChannelAndProgramFeed, it, current?.showId,
                feedTitle, null, null, null, null, null, null, null, 4064)
            super.openEntity(entity)
        }
    }
}

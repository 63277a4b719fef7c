/*
 * Shows a paged home page feed with a toolbar. It plugs the shared feed layout into the base
 * channel fragment and backs it with a view model built from toolbarData. Two hooks add analytics
 * on top of the base behaviour. When loading is hidden, the feed screen is reported for IP VOD
 * feeds only. When an entity is opened, an event chosen by the entity's type is sent first, and
 * the base openEntity is then always called.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage

import androidx.core.os.BundleCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.tricoloronline.mobile.R
import feedtype.EntityFeedType
import valvovia.BaseChannelFragment
import valvovia.ChannelAnalytics
import valvovia.ErrorStateView
import valvovia.FmtFeedWithTextErrorBinding
import valvovia.HomePageProgram
import valvovia.HomePageSerial
import valvovia.IptvEventType
import valvovia.Place
import valvovia.PlaybackTracker
import valvovia.UiEventPlace
import valvovia.Serial
import valvovia.ToolbarBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class HomePageFeedFragment: BaseChannelFragment(R.layout.fmt_feed_with_text_error) {
    val viewBinding: FmtFeedWithTextErrorBinding by viewBinding(FmtFeedWithTextErrorBinding::bind)

    override fun getToolbarBinding(): ToolbarBinding = viewBinding.toolbarLayout
    override fun getRecyclerView(): RecyclerViewWithBottomInset = viewBinding.recyclerView
    override fun getRefreshLayout(): SwipeRefreshLayout = viewBinding.swipeRefreshLayout
    override fun getStateView(): ErrorStateView = viewBinding.errorView
    override fun isPaginationEnabled() = true
    override fun showsToolbar() = true
    override fun getSpanCount(): Int = resources.getInteger(R.integer.feed_span_count)
    private val homeViewModel: HomePageFeedViewModel by viewModel { parametersOf(toolbarData) }
    override fun getListViewModel(): BaseOffsetFeedViewModel = homeViewModel

    private val analyticsViewModel: ChannelAnalytics by viewModel()

    /**
     * Limited to HomePageIpVod feeds.
     */
    override fun onLoadingHidden() {
        val type = toolbarData?.feedType
        // If toolbarData is null, or the feed has any other type, nothing is reported.
        if (type == EntityFeedType.HOME_PAGE_IP_VOD) viewModel.reportFeedScreenOnce()
    }

    override fun openEntity(entity: Entity) {

        when (entity) {
            is HomePageProgram -> {
                val channel = entity.channel
                val showId = entity.showId

                // Both the channel and the show id must be present. A program missing either one
                // is still opened below, only without the event.
                if (channel != null && showId != null) {
                    // The feed title is read from the FeedData parcelled under "feed_key" in the
                    // arguments. If there are no arguments or no such entry, the title is sent as
                    // null.
                    ChannelAnalytics.`sendEvent$default`(analyticsViewModel, IptvEventType.BannerProgramsFeed, Place.ChannelAndProgramFeed, channel, showId,
                        arguments?.let { BundleCompat.getParcelable(it, "feed_key", FeedData::class.java) }?.feedTitle, null, null, null, null, null, null, null, 4064)
                }
            }
            is HomePageSerial, is Serial -> {
                // Serial entities are reported with the title taken from toolbarData instead. When
                // toolbarData is null, nothing is sent.
                toolbarData?.let {
                    PlaybackTracker.reportBannerVodPressed(viewModel, entity.id, UiEventPlace.FeedScreen, null, null, it.feedTitle, null, 44)
                }
            }
        }
        super.openEntity(entity)
    }
}

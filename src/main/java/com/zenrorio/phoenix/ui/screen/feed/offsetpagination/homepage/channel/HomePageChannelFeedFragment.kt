package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.channel

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtFeedWithTextErrorBinding
import valvovia.BannerAnalyticsViewModel
import valvovia.BannerType
import valvovia.BaseFeedFragment
import valvovia.ChannelFeedViewModel
import valvovia.FeedData
import valvovia.FetchStrategy
import valvovia.HomePageChannel
import valvovia.ItemAdapter
import valvovia.Place
import valvovia.getParcelableCompat
import valvovia.toPixelSize
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class HomePageChannelFeedFragment: BaseFeedFragment(R.layout.fmt_feed_with_text_error) {
    val viewBinding: FmtFeedWithTextErrorBinding by viewBinding(FmtFeedWithTextErrorBinding::bind)

    override val paginator by lazy { viewBinding.paginator }
    override val recyclerView by lazy { viewBinding.recyclerView }
    override val swipeRefreshLayout by lazy { viewBinding.swipeRefreshLayout }
    override val errorView by lazy { viewBinding.errorView }
    override val isPagingEnabled = true
    /**
     * Clicks are routed back to onItemClick, and items use the HomePageChannel fetch strategy.
     */
    override val adapter: ItemAdapter =
        ItemAdapter(
            adapterSettings.value.adapterFlags,
            this::onItemClick,
            FetchStrategy.HomePageChannel
        )
    override val itemWidth by lazy {
        resources.toPixelSize(R.dimen.feed_default_item_with)
    }
    override val viewModel: ChannelFeedViewModel by viewModel { parametersOf(currentFeedData()) }

    private val analyticsViewModel: BannerAnalyticsViewModel by viewModel()

    /**
     * Only HomePageChannel items with a non-null channel do anything. Other clicks are dropped,
     * and the base handler is not called.
     */
    override fun onItemClick(entity: Entity) {
        val channel = entity as? HomePageChannel
        channel?.channel?.let {
            val feedTitle = arguments?.getParcelableCompat(FeedData::class.java, "feed_key")?.feedTitle
            // The showId is looked up by channel id and may be null. The event is still sent
            // without it.
            analyticsViewModel.sendAnalyticsEvent(
                BannerType.BannerChannelsFeed,
                Place.ChannelAndProgramFeed,
                it,
                analyticsViewModel.channelSource.getItemForAnalytics(it.id)?.showId,
                feedTitle
            )
            // Details open only after the analytics event has been sent.
            openDetails(it)
        }
    }
}

package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtFeedWithTextErrorBinding
import valvovia.BannerAnalyticsViewModel
import valvovia.BannerType
import valvovia.BaseFeedFragment
import valvovia.EndOfListBinder
import valvovia.FeedData
import valvovia.FetchStrategy
import valvovia.HomePageFeedViewModel
import valvovia.HomePageProgram
import valvovia.HomePageSerial
import valvovia.Place
import valvovia.ScreenName
import valvovia.SeriesEntity
import valvovia.getParcelableCompat
import valvovia.toPixelSize
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Home page feed. Click analytics depend on the entity type, and playback tracking applies only to
 * HomePageIpVod feeds.
 */
class HomePageFeedFragment: BaseFeedFragment(R.layout.fmt_feed_with_text_error) {
    val viewBinding: FmtFeedWithTextErrorBinding by viewBinding(FmtFeedWithTextErrorBinding::bind)

    override val paginator: EndOfListBinder by lazy { viewBinding.paginator }
    override val recyclerView by lazy { viewBinding.recyclerView }
    override val swipeRefreshLayout: SwipeRefreshLayout by lazy { viewBinding.swipeRefreshLayout }
    override val errorView by lazy { viewBinding.errorView }
    override val isPagingEnabled = true
    override val itemWidth by lazy {
        resources.toPixelSize(R.dimen.feed_default_item_with)
    }
    override val viewModel: HomePageFeedViewModel by viewModel { parametersOf(currentFeedData()) }

    private val analyticsViewModel: BannerAnalyticsViewModel by viewModel()

    override fun onStart() {
        super.onStart()

        // With no feed data the type is null, so the tracker is not touched.
        val type = currentFeedData()?.feedType
        if (type == FetchStrategy.HomePageIpVod) playbackTracker.ensureFeedScreen()
    }

    /**
     * Pairs with ensureFeedScreen in onStart. Both are limited to HomePageIpVod feeds.
     */
    override fun onScreenShown() {
        val type = currentFeedData()?.feedType
        if (type == FetchStrategy.HomePageIpVod) playbackTracker.showFeedScreen()
    }

    override fun onItemClick(entity: Entity) {

        when (entity) {
            is HomePageProgram -> {
                val channel = entity.channel
                val showId = entity.showId

                // The banner event needs both channel and showId. If either is null, no event is
                // sent, but the click still reaches the base handler.
                if (channel != null && showId != null) {
                    // The feed title comes from the arguments under "feed_key" and is null when
                    // absent.
                    analyticsViewModel.sendAnalyticsEvent(
                        BannerType.BannerProgramsFeed,
                        Place.ChannelAndProgramFeed,
                        channel,
                        showId,
                        arguments?.getParcelableCompat(FeedData::class.java, "feed_key")?.feedTitle
                    )
                }
            }
            is HomePageSerial, is SeriesEntity -> {
                // Without feed data no VOD press is reported.
                currentFeedData()?.let {
                    playbackTracker.reportBannerVodPressed(
                        vodItemId = entity.id,
                        screenId = ScreenName.FeedScreen,
                        feedName = it.feedTitle
                    )

                }
            }
        }
        // Runs after analytics for every entity, including types not matched above.
        super.onItemClick(entity)
    }
}

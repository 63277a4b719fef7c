/*
 * Shows the watch-later feed as a grid with refresh enabled, backed by WatchLaterViewModel from
 * Koin. On top of the base grid fragment it adds screen-shown and screen-hidden analytics, click
 * handling that opens a details screen and records the click, and spacing between grid cells once
 * the recycler is set up. The companion builds the feed arguments used to reach this feed from
 * elsewhere.
 */
package com.zenrorio.phoenix.ui.screen.feed.cursorpagination.favoriteVod

import android.content.Context
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import feedtype.EntityFeedType
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailActivity
import com.zenrorio.tricoloronline.mobile.R
import valvovia.AnalyticsScreen
import valvovia.CursorFeedGridFragment
import valvovia.ContentScreen
import valvovia.FeedViewModel
import valvovia.FmtFeedWithIllustratedErrorBinding
import valvovia.GridSpacingDecoration
import valvovia.Serial
import valvovia.WatchLaterViewModel
import valvovia.trackContentClick
import org.koin.androidx.viewmodel.ext.android.viewModel

open class WatchLaterVodFragment : CursorFeedGridFragment(
    fragmentLayoutId = R.layout.fmt_feed_with_illustrated_error
) {
    /**
     * One value shared by the shown and hidden analytics events, so both report the same screen.
     */
    private val screen = AnalyticsScreen.WatchLaterScreen

    val viewBinding: FmtFeedWithIllustratedErrorBinding by viewBinding(FmtFeedWithIllustratedErrorBinding::bind)

    /**
     * Declared with the broader FeedViewModel type, but Koin resolves the WatchLaterViewModel
     * binding.
     */
    override val viewModel: FeedViewModel by viewModel<WatchLaterViewModel>()

    override val emptyMessageRes = R.string.favorites_no_content

    override val screenType = ContentScreen.WatchLaterVodScreen

    override val isRefreshEnabled = true

    override val progressView
        get() = viewBinding.progress

    override val emptyStateView
        get() = viewBinding.emptyState

    override val recyclerView
        get() = viewBinding.recycler

    override val swipeRefreshLayout
        get() = viewBinding.swipeRefresh

    override val columnWidth
        get() = resources.getDimensionPixelSize(R.dimen.widget_film_vertical_width)

    override fun onResume() {
        super.onResume()
        analytics.trackScreenShown(screen)
    }

    override fun onScreenHidden() {
        analytics.trackScreenHidden(screen)
    }

    override fun onItemClick(item: Entity) {
        // Serial items open the series details screen; every other entity, whatever its kind,
        // opens VOD details. The click is tracked only after the screen has been started, using
        // this fragment's screenType.
        when (item) {
            is Serial -> SeriesDetailActivity.start(this, item, detailsLauncher)
            else -> VodDetailsActivity.start(this, item, detailsLauncher)
        }

        analytics.trackContentClick(item.id, screenType)
    }

    override fun setupRecyclerView() {
        // The base setup runs first so the recycler already has its layout manager when it is cast
        // to GridLayoutManager below. A different layout manager would make that cast throw.
        super.setupRecyclerView()

        recyclerView.let { rv ->
            (rv.layoutManager as GridLayoutManager).let { lm ->
                rv.addItemDecoration(GridSpacingDecoration(lm))
            }
        }
    }

    companion object {
        /** Feed arguments that open the watch-later screen from outside it (deep links): its title and feed type. */
        fun createFeedArgs(context: Context) =
            FeedData(feedTitle = context.getString(R.string.settings_favorites), feedType = EntityFeedType.WATCH_LATER_VOD)
    }
}

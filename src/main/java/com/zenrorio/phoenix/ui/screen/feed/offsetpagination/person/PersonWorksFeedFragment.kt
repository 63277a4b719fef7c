package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.person

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView
import com.zenrorio.tricoloronline.mobile.R
import valvovia.AbstractPagedLoader
import valvovia.AnalyticsScreen
import valvovia.BaseChannelFragment
import valvovia.CompositeAdapter
import valvovia.EntityListModel
import valvovia.FmtFeedWithTextErrorBinding
import valvovia.GridSpacingDecoration
import valvovia.PersonHeaderAdapter
import valvovia.PersonWorksFeedViewModel
import valvovia.ToolbarBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PersonWorksFeedFragment : BaseChannelFragment(R.layout.fmt_feed_with_text_error) {
    /**
     * Present only between onViewCreated and onDestroyView. While it is null, header updates do
     * nothing.
     */
    private var headerAdapter: PersonHeaderAdapter? = null
    private val viewBinding by viewBinding(FmtFeedWithTextErrorBinding::bind)

    override val toolbarBinding: ToolbarBinding by lazy { viewBinding.toolbar }
    override val recyclerView: RecyclerViewWithBottomInset by lazy { viewBinding.recyclerView }
    override val swipeRefreshLayout: SwipeRefreshLayout by lazy { viewBinding.swipeRefreshLayout }
    override val errorView: FullscreenErrorTextView by lazy { viewBinding.errorView }

    /**
     * Pixel size of the film widget width, read once on first access.
     */
    override val columnCount: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.widget_film_horizontal_width)
    }

    private val viewModel: PersonWorksFeedViewModel by viewModel {
        parametersOf(requireArguments())
    }

    /**
     * The GridLayoutManager casts below throw unless a grid layout manager is installed.
     */
    override val isGridLayout: Boolean = true

    override val listViewModel: AbstractPagedLoader
        get() = viewModel

    override fun onResume() {
        super.onResume()
        feedAnalytics.onScreenShown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerAdapter = PersonHeaderAdapter(2)
        // The header comes first, so it is position 0, which is the row the span lookup widens.
        recyclerView.adapter = CompositeAdapter(headerAdapter, contentAdapter)
        (recyclerView.layoutManager as GridLayoutManager).spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                // The header row stretches over all columns
                override fun getSpanSize(position: Int): Int =
                    if (position == 0) (recyclerView.layoutManager as GridLayoutManager).spanCount else 1
            }
    }

    override fun onFeedHidden() {
        feedAnalytics.onScreenHidden()
    }

    override fun openEntity(entity: Entity) {
        super.openEntity(entity)
        // Runs after the base opening. Null toolbar data is reported as null fields.
        with(feedAnalytics) {
            reportBannerVodPressed(
                vodId = entity.id,
                screen = AnalyticsScreen.FeedScreen,
                contentName = toolbarData?.channelName,
                personId = toolbarData?.personId,
                personName = toolbarData?.feedSubtitle
            )
        }
    }

    override fun setupLayoutManager() {
        recyclerView.apply {
            (layoutManager as GridLayoutManager).apply {
                addItemDecoration(GridSpacingDecoration(this, false))
            }
        }
    }

    override fun onDataLoaded(data: EntityListModel) {
        super.onDataLoaded(data)
        // The subtitle is shown only once content exists. Row 0 is refreshed only on a real
        // change, which avoids needless rebinds.
        if (contentAdapter.items.isNotEmpty()) {
            headerAdapter?.let {
                val newSubtitle = toolbarData?.feedSubtitle
                if (newSubtitle != it.subtitle) {
                    it.subtitle = newSubtitle
                    it.notifyItemChanged(0)
                }
            }
        }
    }

    /**
     * Errors clear the subtitle so the header does not keep text from an earlier load.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
        headerAdapter?.let {
            if (it.subtitle != null) {
                it.subtitle = null
                it.notifyItemChanged(0)
            }
        }
    }

    /**
     * Empty and message states also clear the subtitle, for the same reason as errors.
     */
    override fun showEmptyOrMessage(message: String, tryAgainEnabled: Boolean) {
        super.showEmptyOrMessage(message, tryAgainEnabled)
        headerAdapter?.let {
            if (it.subtitle != null) {
                it.subtitle = null
                it.notifyItemChanged(0)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter goes with the view, so later callbacks skip header updates.
        headerAdapter = null
    }
}

package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.collectionItems

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.addCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView
import com.zenrorio.tricoloronline.mobile.R
import valvovia.AbstractPagedLoader
import valvovia.BaseChannelFragment
import valvovia.CollectionItemFeedPresenter
import valvovia.Film
import valvovia.FiltersViewModel
import valvovia.FmtFeedWithTextErrorBinding
import valvovia.HomePageSerial
import valvovia.ScreenId2
import valvovia.Serial
import valvovia.SeriesEntity
import valvovia.ToolbarBinding
import valvovia.ToolbarViewModel
import valvovia.isHorizontalMode
import valvovia.viewBinder
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Offset-paginated feed of one collection's items, with a filter toolbar item and the collection
 * title shown in the toolbar.
 */
class CollectionItemFeedFragment : BaseChannelFragment(R.layout.fmt_feed_with_text_error) {

    companion object {
        private const val MENU_ID_TOGGLE_FILTER = 10
    }

    private val viewBinding by viewBinder(FmtFeedWithTextErrorBinding::bind)

    /**
     * The lazy views read the view binding on first access, so they must not be touched before the
     * view exists.
     */
    override val toolbarBinding: ToolbarBinding by lazy {
        viewBinding.feedToolbar
    }
    override val recyclerView: RecyclerViewWithBottomInset by lazy {
        viewBinding.feedRecycler
    }
    override val refreshLayout: SwipeRefreshLayout? by lazy {
        viewBinding.swipeRefresh
    }
    override val stateView: FullscreenErrorTextView by lazy {
        viewBinding.stateView
    }

    /**
     * Computed once, on first access. requireContext throws if the fragment is not attached at
     * that moment.
     */
    override val spanCount: Int by lazy {
        if (requireContext().isHorizontalMode) {
            R.integer.homepage_item_portrait_orientation_span_count
        } else {
            R.integer.homepage_item_landscape_orientation_span_count
        }.let(requireContext().resources::getInteger)
    }

    override val usesSwipeRefresh: Boolean = true

    /**
     * The presenter receives feedInfo() when it is first created.
     */
    private val feedPresenter: CollectionItemFeedPresenter by viewModel {
        parametersOf(feedInfo())
    }

    private val filtersViewModel: FiltersViewModel by viewModel()

    private val analyticsGateway: ToolbarViewModel by viewModel()

    override fun onResume() {
        super.onResume()

        val toolbarViewModel = analyticsGateway
        val title = feedInfo()?.feedTitle
        val position = feedInfo()?.collectionPosition
        // The title is only pushed to the toolbar once
        if (!toolbarViewModel.isTitleSet) {
            toolbarViewModel.setTitle(position, title)
            toolbarViewModel.isTitleSet = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val filterMenu = viewBinding.feedToolbar.feedToolbar.menu.add(
            Menu.NONE, MENU_ID_TOGGLE_FILTER, 0, R.string.filters_page
        )
        filterMenu.setIcon(R.drawable.v_ic_action_filter)
        filterMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        filterMenu.setOnMenuItemClickListener {
            true
        }

        // Back press pops this fragment from the parent's back stack. The callback is bound to
        // this fragment's lifecycle.
        backPressedLazy.value.addCallback(this, true) {
            parentFragmentManager.popBackStack()
        }
    }

    override val presenter: AbstractPagedLoader get() = feedPresenter

    override fun onLoadingHidden() {
        val toolbarViewModel = analyticsGateway
        val title = feedInfo()?.feedTitle
        toolbarViewModel.setTitle(feedInfo()?.collectionPosition, title)
    }

    override fun openEntity(entity: Entity) {
        super.openEntity(entity)

        // Only these VOD types are reported to analytics. Other entities are still opened by super
        // but not tracked.
        if (entity is Film
            || entity is SeriesEntity
            || entity is Serial
            || entity is HomePageSerial
        ) {
            analyticsTracker.reportBannerVodPressed(
                entity.id,
                screenType = ScreenId2.CollectionFeedScreen,
                blockName = feedInfo()?.feedTitle
            )
        }
    }
}

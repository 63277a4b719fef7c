/*
 * Shows the items of a collection in a grid, in a BaseChannelFragment whose list comes from
 * CollectionItemFeedViewModel, built with toolbarData. The toolbar gets a filter item whose click
 * is consumed with no further action. Back presses go to the base's back handler. The title and
 * position from toolbarData are pushed through the analyticsGateway view model, once on resume and
 * again each time loading is hidden. Opening a film or series entity is also reported to
 * PlaybackTracker.
 */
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
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel as AbstractPagedLoader
import valvovia.BaseChannelFragment
import valvovia.Film
import valvovia.BackPressHandler
import valvovia.ErrorStateView
import valvovia.FmtFeedWithTextErrorBinding
import valvovia.HomePageSerial
import valvovia.PlaybackTracker
import valvovia.UiEventPlace
import valvovia.Serial
import valvovia.HomePageVod as SeriesEntity
import valvovia.ToolbarBinding
import valvovia.HomeAnalyticsViewModel as ToolbarViewModel
import valvovia.isHorizontalMode
import by.kirich1409.viewbindingdelegate.viewBinding as viewBinder
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CollectionItemFeedFragment : BaseChannelFragment(R.layout.fmt_feed_with_text_error) {

    companion object {
        private const val MENU_ID_TOGGLE_FILTER = 10
    }

    private val viewBinding by viewBinder(FmtFeedWithTextErrorBinding::bind)

    override fun getToolbarBinding(): ToolbarBinding = viewBinding.toolbarLayout
    override fun getRecyclerView(): RecyclerViewWithBottomInset = viewBinding.recyclerView
    override fun getRefreshLayout(): SwipeRefreshLayout? = viewBinding.swipeRefreshLayout
    override fun getStateView(): ErrorStateView = viewBinding.errorView

    /**
     * Computed on first access and then kept, so the fragment must be attached by then. It reuses
     * the watching-history span-count resources, chosen by orientation.
     */
    private val columnCount: Int by lazy {
        if (requireContext().isHorizontalMode) {
            R.integer.watching_history_item_landscape_orientation_span_count
        } else {
            R.integer.watching_history_item_portrait_orientation_span_count
        }.let(requireContext().resources::getInteger)
    }

    override fun getSpanCount() = columnCount

    override fun isRefreshEnabled() = true

    /**
     * The presenter receives toolbarData when it is first created.
     */
    private val feedPresenter: CollectionItemFeedViewModel by viewModel {
        // toolbarData may be null here, and it is passed as it is.
        parametersOf(toolbarData)
    }

    private val analyticsGateway: ToolbarViewModel by viewModel()

    override fun onResume() {
        super.onResume()

        // The isTitleSet flag lives on the view model, so the first resume sets the title and
        // later resumes skip it. Title and position are null when toolbarData is null.
        val toolbarViewModel = analyticsGateway
        val title = toolbarData?.feedTitle
        val position = toolbarData?.feedPosition
        // The title is only pushed to the toolbar once
        if (!toolbarViewModel.isTitleSet) {
            toolbarViewModel.setTitle(position, title)
            toolbarViewModel.isTitleSet = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val filterMenu = viewBinding.toolbarLayout.feedToolbar.menu.add(
            Menu.NONE, MENU_ID_TOGGLE_FILTER, 0, R.string.filters_page
        )
        filterMenu.setIcon(R.drawable.v_ic_action_filter)
        filterMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // Returns true so the click counts as handled; no filter screen is opened.
        filterMenu.setOnMenuItemClickListener {
            true
        }

        // Back press leaves the screen (the base's back handler). The callback is bound to this
        // fragment's view lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            (backPressedLazy.value as BackPressHandler).onBackPressed()
        }
    }

    /**
     * The base class loads and pages the list through this view model.
     */
    override fun getListViewModel(): AbstractPagedLoader = feedPresenter

    /**
     * Unlike onResume, this sets the title every time, without checking isTitleSet.
     */
    override fun onLoadingHidden() {
        val toolbarViewModel = analyticsGateway
        val title = toolbarData?.feedTitle
        toolbarViewModel.setTitle(toolbarData?.feedPosition, title)
    }

    override fun openEntity(entity: Entity) {
        // The base class handles the entity first; the tracking below runs only afterwards.
        super.openEntity(entity)

        // Only these four entity types are reported; any other entity is opened without tracking.
        // The collection title from toolbarData goes with the entity id and the
        // CollectionFeedScreen place.
        if (entity is Film
            || entity is SeriesEntity
            || entity is Serial
            || entity is HomePageSerial
        ) {
            PlaybackTracker.reportBannerVodPressed(viewModel, entity.id, UiEventPlace.CollectionFeedScreen, null, null, toolbarData?.feedTitle, null, 44)
        }
    }
}

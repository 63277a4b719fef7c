package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.series

import android.os.Bundle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView
import com.zenrorio.tricoloronline.mobile.R
import valvovia.BaseFeedFragment
import valvovia.FmtFeedWithTextErrorBinding
import valvovia.ModernFeedAdapter
import valvovia.ScreenId
import valvovia.ScreenType
import valvovia.SeriesFeedViewModel
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SeriesFeedFragment : BaseFeedFragment() {

    val viewBinding: FmtFeedWithTextErrorBinding by viewBinding(FmtFeedWithTextErrorBinding::bind)

    override var emptyMessageRes: Int = R.string.tape_empty_message
    override val feedAdapter by lazy {
        ModernFeedAdapter(
            mainImageLoader = backImageLoader,
            onSelectableItemClicked = this::onSelectableItemPressed,
        )
    }
    override val presenter by viewModel<SeriesFeedViewModel> {
        // feedId is handed to Koin as a parameter; it is used only when the view model is first
        // created.
        parametersOf(feedId)
    }
    override val paginationEnabled: Boolean = true
    override val refreshable: Boolean = true
    override val recyclerView: RecyclerViewWithBottomInset by lazy { viewBinding.feedRv }
    override val swipeRefreshLayout: SwipeRefreshLayout by lazy { viewBinding.feedSlr }
    override val errorView: FullscreenErrorTextView by lazy { viewBinding.feedErrorFsleNopaging }
    /**
     * Lazy, so the presenter is asked once, on first read.
     */
    override val emptyTextRes: Int by lazy { presenter.getEmptyTextId() }

    public override fun restoreOrdering(savedInstanceState: Bundle?) {
        // Replaced before the base call runs, so whatever super does with the empty message
        // already sees this text instead of the initial value.
        emptyMessageRes = R.string.no_movies_serials
        super.restoreOrdering(savedInstanceState)
    }

    override val backTextLoadListener get() = presenter

    override fun showOrderingSheet() {
        // Set before the base opens the sheet, so the filters model already holds the grid screen
        // type when the sheet reads it.
        listFiltersViewModel.setScreenType(ScreenType.Grid)
        super.showOrderingSheet()
    }

    override fun E() {
        super.E()
        errorTracker.start()
    }

    /**
     * The base implementation is not called; a refresh goes to the tracker alone.
     */
    override fun onRefreshRequested() {
        errorTracker.refresh()
    }

    override fun onSelectableItemPressed(entity: Entity) {
        super.onSelectableItemPressed(entity)
        // The base handling runs first; feedTitle is null when feedId is null.
        errorTracker.reportBannerVodPressed(
            entity.id,
            ScreenId.FeedScreen,
            feedTitle = feedId?.feedTitle,
        )
    }
}

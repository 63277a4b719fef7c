package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.similarcontent

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView
import com.zenrorio.tricoloronline.mobile.R
import valvovia.BaseChannelFragment
import valvovia.FmtFeedWithTextErrorBinding
import valvovia.ModernFeedAdapter
import valvovia.ScreenId
import valvovia.SimilarContentPagedLoader
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SimilarContentFeedFragment :
    BaseChannelFragment(
        R.layout.fmt_feed_with_text_error,
    ) {
    val viewBinding: FmtFeedWithTextErrorBinding by viewBinding(FmtFeedWithTextErrorBinding::bind)

    override val feedAdapter by lazy {
        ModernFeedAdapter(
            mainImageLoader = backImageLoader,
            onSelectableItemClicked = this::onSelectableItemPressed,
        )
    }

    /**
     * feedId is handed to Koin as a parameter; it is used only when the view model is first
     * created.
     */
    override val presenter: SimilarContentPagedLoader by viewModel {
        parametersOf(feedId)
    }

    override val paginationEnabled: Boolean = true

    override val recyclerView: RecyclerViewWithBottomInset by lazy { viewBinding.feedRv }

    override val swipeRefreshLayout: SwipeRefreshLayout by lazy { viewBinding.feedSlr }

    override val errorView: FullscreenErrorTextView by lazy { viewBinding.feedErrorFsleNopaging }

    override val emptyTextRes: Int by lazy { presenter.getEmptyTextId() }

    override fun onSelectableItemPressed(entity: Entity) {
        super.onSelectableItemPressed(entity)
        // Unlike the other feeds, no feed title is reported for this press.
        errorTracker.reportEntityPressed(
            entityId = entity.id,
            pressedFrom = ScreenId.FeedScreen,
        )
    }

    override fun E() {
        // The base call runs before tracking starts.
        super.E()
        errorTracker.start()
    }

    /**
     * The base implementation is not called; a refresh goes to the tracker alone, and refreshable
     * keeps the base default here.
     */
    override fun onRefreshRequested() {
        errorTracker.refresh()
    }
}

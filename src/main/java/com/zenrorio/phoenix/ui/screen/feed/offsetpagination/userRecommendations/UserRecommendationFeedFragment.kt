package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.userRecommendations

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import com.zenrorio.phoenix.ui.global.exceptions.EntityListException
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.global.exceptions.NoMdsException
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView
import com.zenrorio.tricoloronline.mobile.R
import valvovia.BaseChannelFragment
import valvovia.DelegatingFlow
import valvovia.FmtFeedWithTextErrorBinding
import valvovia.ModernFeedAdapter
import valvovia.ScreenId
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class UserRecommendationFeedFragment :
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
     * sharedViewModel scopes the instance to the host activity, so other fragments there get the
     * same object. feedId only takes effect when that object is first created; a later fragment
     * with another feedId still gets the existing one.
     */
    override val presenter: DelegatingFlow by sharedViewModel {
        parametersOf(feedId)
    }

    override val paginationEnabled: Boolean = true
    override val refreshable: Boolean = true
    override val recyclerView: RecyclerViewWithBottomInset by lazy { viewBinding.feedRv }
    override val swipeRefreshLayout: SwipeRefreshLayout by lazy { viewBinding.feedSlr }
    override val errorView: FullscreenErrorTextView by lazy { viewBinding.feedErrorFsleNopaging }
    override val emptyTextRes: Int by lazy { presenter.getEmptyTextId() }

    override fun onSelectableItemPressed(entity: Entity) {
        super.onSelectableItemPressed(entity)
        errorTracker.reportBannerVodPressed(
            entity.id,
            ScreenId.FeedScreen,
            feedTitle = feedId?.feedTitle,
        )
    }

    override fun E() {
        // The base call runs before tracking starts.
        super.E()
        errorTracker.start()
    }

    /**
     * The base implementation is not called; a refresh goes to the tracker alone.
     */
    override fun onRefreshRequested() {
        errorTracker.refresh()
    }

    // The message depends on the kind of failure.
    override fun onError(e: Throwable) {
        // The first argument is true only when no items have been loaded yet.
        errorView.showError(
            pagingState.items.isEmpty(),
            getString(
                when (e) {
                    is NoInternetException -> R.string.guide_string1
                    is NoMdsException -> R.string.err_mds_unavailable
                    is ApiBodyException -> R.string.unexpected_error
                    is EntityListException -> R.string.unexpected_error
                    else -> R.string.err_gsop_srv_unavailable
                },
            ),
            null,
        )
    }
}

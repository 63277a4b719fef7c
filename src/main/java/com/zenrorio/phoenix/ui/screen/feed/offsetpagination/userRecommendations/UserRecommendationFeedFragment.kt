/*
 * Shows the user's recommendation feed with paging and pull-to-refresh, using the shared feed
 * layout on top of the base channel fragment. Its view model comes from the host activity's scope
 * and takes no parameters, so the state it holds outlives this fragment for as long as the
 * activity lives. Opening an item runs the base handling and then reports the press with the feed
 * title. A failure is turned into one of four text messages in the state view.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.userRecommendations

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import com.zenrorio.phoenix.ui.global.exceptions.EntityListException
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.global.exceptions.NoMdsException
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView
import com.zenrorio.tricoloronline.mobile.R
import valvovia.BaseChannelFragment
import valvovia.FmtFeedWithTextErrorBinding
import valvovia.PlaybackTracker
import valvovia.UiEventPlace
import valvovia.ToolbarBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class UserRecommendationFeedFragment :
    BaseChannelFragment(
        R.layout.fmt_feed_with_text_error,
    ) {
    val viewBinding: FmtFeedWithTextErrorBinding by viewBinding(FmtFeedWithTextErrorBinding::bind)

    /**
     * Scoped to the host activity, so other fragments there get the same object.
     */
    private val presenter: UserRecommendationFeedViewModel by activityViewModel()
    override fun getListViewModel(): BaseOffsetFeedViewModel = presenter

    override fun isPaginationEnabled(): Boolean = true
    override fun isRefreshEnabled(): Boolean = true
    override fun showsToolbar() = true
    override fun getToolbarBinding(): ToolbarBinding = viewBinding.toolbarLayout
    override fun getRecyclerView(): RecyclerViewWithBottomInset = viewBinding.recyclerView
    override fun getRefreshLayout(): SwipeRefreshLayout = viewBinding.swipeRefreshLayout
    override fun getStateView(): FullscreenErrorTextView = viewBinding.errorView
    override fun getSpanCount(): Int = resources.getInteger(R.integer.feed_span_count)

    override fun openEntity(entity: Entity) {
        super.openEntity(entity)
        PlaybackTracker.reportBannerVodPressed(viewModel, entity.id, UiEventPlace.FeedScreen, null, null, toolbarData?.feedTitle, null, 44)
    }

    override fun onLoadingHidden() {
        viewModel.reportFeedScreenOnce()
    }

    // The message depends on the kind of failure.
    override fun onError(e: Throwable) {
        // The first argument is true only when the adapter holds no items. For example, a
        // NoInternetException on an empty list passes true with guide_string1, and the same
        // failure after a page has loaded passes false. The when takes the first type that
        // matches, in order. ApiBodyException and EntityListException share unexpected_error, and
        // any other throwable gets err_gsop_srv_unavailable.
        stateView.update(
            adapter.itemCount == 0,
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

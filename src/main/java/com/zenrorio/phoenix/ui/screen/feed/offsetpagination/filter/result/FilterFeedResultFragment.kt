/*
 * Shows the results of a filter as an offset-paged feed. One FilterFeedResultViewModel, built by
 * Koin from toolbarData, serves as both the list view model and the filter view model. The
 * ResultFiltration screen is tracked on the first view creation, guarded by a flag on the
 * presenter, and again each time loading hides. Back press closes the whole host activity. Errors
 * are shown in the error view as one of three messages, and the toolbar title is always the
 * filtration-result string.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.filter.result

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.global.exceptions.NoMdsException
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView
import com.zenrorio.tricoloronline.mobile.R
import feedtype.EntityFeedType
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.filter.FilterFeedViewModel
import valvovia.BaseFeedFragment
import valvovia.ErrorStateView
import valvovia.FmtFeedWithTextErrorBinding
import valvovia.PlaybackTracker
import valvovia.UiEventPlace
import valvovia.ScreenName
import valvovia.ToolbarBinding
import androidx.activity.addCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class FilterFeedResultFragment : BaseFeedFragment() {

  private val viewBinding: FmtFeedWithTextErrorBinding by viewBinding(FmtFeedWithTextErrorBinding::bind)

  override fun getToolbarBinding(): ToolbarBinding = viewBinding.toolbarLayout

  override fun getRecyclerView(): RecyclerView = viewBinding.recyclerView

  override fun getRefreshLayout(): SwipeRefreshLayout = viewBinding.swipeRefreshLayout

  private val errorView: FullscreenErrorTextView by lazy { viewBinding.errorView }

  override fun getSpanCount(): Int = resources.getInteger(R.integer.feed_span_count)

  private val filterResultLoader: FilterFeedResultViewModel by lazy(LazyThreadSafetyMode.NONE) {
    getViewModel { parametersOf(toolbarData) }
  }

  override fun getStateView(): ErrorStateView = errorView

  override fun getListViewModel(): BaseOffsetFeedViewModel {
    return filterResultLoader
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The flag sits on the presenter, not on the view, so a recreated view does not track the
    // screen again while that presenter keeps the flag set.
    if (!presenter.isScreenShown) {
      presenter.isScreenShown = true
      presenter.analytics.trackScreen(ScreenName.ResultFiltration, null)
    }
    // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed. While it
    // is active, back finishes the activity rather than popping this fragment.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
      requireActivity().finish()
    }
  }

  override fun onError(it: Throwable) {
    super.onError(it)
    // Runs after the base handling, so this text is what the error view shows. NoInternetException
    // maps to guide_string1, NoMdsException maps to err_gsop_srv_unavailable, and any other
    // Throwable maps to unexpected_error.
    errorView.update(
      true,
      when (it) {
        is NoInternetException -> getString(R.string.guide_string1)
        is NoMdsException -> getString(R.string.err_gsop_srv_unavailable)
        else -> getString(R.string.unexpected_error)
      },
      null
    )
  }

  override fun onLoadingHidden() {
    // Has no guard, so this tracks ResultFiltration on every hide, in addition to the guarded call
    // in onViewCreated.
    presenter.analytics.trackScreen(ScreenName.ResultFiltration, null)
  }

  override fun getTitleRes() = R.string.no_movies_serials

  override fun openEntity(entity: Entity) {
    super.openEntity(entity)
    // Keys on feedFilterType, not feedType. Collection items report place CollectionFeedScreen
    // with the feed title, and everything else, including a null toolbarData, reports place
    // FeedScreen.
    val feedId = toolbarData?.feedFilterType
    if (feedId == EntityFeedType.VOD_COLLECTION_FEED_ITEMS) {
      PlaybackTracker.reportBannerVodPressed(viewModel, entity.id, UiEventPlace.CollectionFeedScreen, null, toolbarData?.feedTitle, null, null, 52)
    } else {
      PlaybackTracker.reportBannerVodPressed(viewModel, entity.id, UiEventPlace.FeedScreen, null, null, null, null, 60)
    }
  }

  /**
   * feedData is ignored, and none of the base toolbar setup runs here, so the title is always
   * filtration_result.
   */
  override fun applyToolbarData(feedData: FeedData) {
    toolbarBinding.feedToolbar.title = getString(R.string.filtration_result)
  }

  override fun getFeedViewModel(): FilterFeedViewModel = filterResultLoader
}

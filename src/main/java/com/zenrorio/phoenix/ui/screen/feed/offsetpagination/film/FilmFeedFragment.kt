/*
 * Shows a film feed on top of BaseFeedFragment and wires the shared layout's views into it. One
 * FilmFeedViewModel, built by Koin from toolbarData, serves as both the paged list view model and
 * the filter view model. The empty-state title starts as tape_empty_message and changes to
 * no_movies_serials once restoreOrdering runs. Each opened entity is reported along with the feed
 * title after the base class handles it.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.film

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.filter.FilterFeedViewModel
import valvovia.BaseFeedFragment
import valvovia.ErrorStateView
import valvovia.FmtFeedWithTextErrorBinding
import valvovia.PlaybackTracker
import valvovia.UiEventPlace
import valvovia.ToolbarBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class FilmFeedFragment : BaseFeedFragment() {

  private val viewBinding: FmtFeedWithTextErrorBinding by viewBinding(FmtFeedWithTextErrorBinding::bind)

  override fun getToolbarBinding(): ToolbarBinding = viewBinding.toolbarLayout

  override fun getRecyclerView(): RecyclerView = viewBinding.recyclerView

  override fun getRefreshLayout(): SwipeRefreshLayout = viewBinding.swipeRefreshLayout

  private val errorView: FullscreenErrorTextView by lazy { viewBinding.errorView }

  override fun isTitleEnabled() = true

  override fun getSpanCount(): Int = resources.getInteger(R.integer.feed_span_count)

  /**
   * Created on first use with the toolbarData present then, and cached for the fragment's life.
   */
  private val vodLoader: FilmFeedViewModel by lazy(LazyThreadSafetyMode.NONE) {
    getViewModel { parametersOf(toolbarData) }
  }

  override fun showsToolbar() = true

  /**
   * getTitleRes reads this field at call time, so the base class gets tape_empty_message until
   * restoreOrdering has run, and no_movies_serials after that.
   */
  private var titleRes = R.string.tape_empty_message
  override fun getTitleRes() = titleRes

  override fun getListViewModel(): BaseOffsetFeedViewModel {
    return vodLoader
  }

  override fun getStateView(): ErrorStateView = errorView

  override fun onLoadingHidden() {
    viewModel.reportFeedScreenOnce()
  }

  /**
   * Returns the same instance as getListViewModel, so paging and filtering act on one loader and
   * one state.
   */
  override fun getFeedViewModel(): FilterFeedViewModel = vodLoader

  override fun openEntity(entity: Entity) {
    super.openEntity(entity)
    PlaybackTracker.reportBannerVodPressed(viewModel, entity.id, UiEventPlace.FeedScreen, null, null, toolbarData?.feedTitle, null, 44)
  }

  override fun restoreOrdering(savedInstanceState: Bundle?) {
    // Set before calling super, so any getTitleRes call made during the base restore already
    // returns no_movies_serials.
    titleRes = R.string.no_movies_serials
    super.restoreOrdering(savedInstanceState)
  }
}

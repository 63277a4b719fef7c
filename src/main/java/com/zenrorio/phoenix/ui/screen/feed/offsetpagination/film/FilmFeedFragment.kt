package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.film

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView
import com.zenrorio.tricoloronline.mobile.R
import valvovia.AbstractPagedLoader
import valvovia.BaseFeedFragment
import valvovia.ErrorStateView
import valvovia.FmtFeedWithTextErrorBinding
import valvovia.OrderedFilterState
import valvovia.ScreenId
import valvovia.ScreenType
import valvovia.VodListLoader
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class FilmFeedFragment : BaseFeedFragment() {

  private val viewBinding: FmtFeedWithTextErrorBinding by viewBinding(FmtFeedWithTextErrorBinding::bind)

  override val toolbarBinding by lazy { viewBinding.toolbarLayout }

  override val recyclerView: RecyclerView by lazy<RecyclerViewWithBottomInset> { viewBinding.recyclerView }

  override val refreshLayout: SwipeRefreshLayout by lazy { viewBinding.swipeRefreshLayout }

  private val errorView: FullscreenErrorTextView by lazy { viewBinding.errorView }

  override val titleEnabled = true

  override val spanCount: Int by lazy { resources.getInteger(R.integer.feed_span_count) }

  /**
   * One instance serves as both the list loader and the ordering state, so paging and ordering
   * always act on the same data.
   */
  private val vodLoader: VodListLoader by lazy(LazyThreadSafetyMode.NONE) {
    getViewModel { parametersOf(toolbarState) }
  }

  override val showsToolbar = true

  /**
   * This default holds only until restoreOrdering replaces it.
   */
  override var titleRes = R.string.tape_empty_message

  override fun getListViewModel(): AbstractPagedLoader {
    return vodLoader
  }

  override val stateView: ErrorStateView
    get() = errorView

  /**
   * The base work runs first, then the feed screen is ensured.
   */
  override fun E() {
    super.E()
    screenViewModel.ensureFeedScreen()
  }

  override fun onLoadingHidden() {
    screenViewModel.showFeedScreen()
  }

  override val viewModel: OrderedFilterState
    get() = vodLoader

  override fun openEntity(entity: Entity) {
    super.openEntity(entity)
    screenViewModel.reportBannerVodPressed(entity.id, ScreenId.FeedScreen, feedTitle = toolbarState?.feedTitle)
  }

  /**
   * The screen type must be set before super opens the sheet, or the sheet is built for whatever
   * type was set last.
   */
  override fun showOrderingSheet() {
    presenter.screenType = ScreenType.Grid
    super.showOrderingSheet()
  }

  /**
   * Assigned before super so that anything the base reads during restore already sees the new
   * title.
   */
  override fun restoreOrdering(savedInstanceState: Bundle?) {
    titleRes = R.string.no_movies_serials
    super.restoreOrdering(savedInstanceState)
  }
}

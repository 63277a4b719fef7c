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
import valvovia.AbstractPagedLoader
import valvovia.BaseFeedFragment
import valvovia.ErrorStateView
import valvovia.FmtFeedWithTextErrorBinding
import valvovia.OrderedFilterState
import valvovia.ScreenId
import valvovia.ScreenName
import valvovia.ScreenType
import valvovia.ToolbarData
import valvovia.addBackHandler
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class FilterFeedResultFragment : BaseFeedFragment() {

  private val viewBinding: FmtFeedWithTextErrorBinding by viewBinding(FmtFeedWithTextErrorBinding::bind)

  override val toolbarBinding by lazy { viewBinding.toolbarLayout }

  override val recyclerView: RecyclerView by lazy<RecyclerViewWithBottomInset> { viewBinding.recyclerView }

  override val refreshLayout: SwipeRefreshLayout by lazy { viewBinding.swipeRefreshLayout }

  private val errorView: FullscreenErrorTextView by lazy { viewBinding.errorView }

  override val spanCount: Int by lazy { resources.getInteger(R.integer.feed_span_count) }

  private val filterResultLoader: FilterFeedResultViewModel by lazy(LazyThreadSafetyMode.NONE) {
    getViewModel { parametersOf(toolbarState) }
  }

  override val stateView: ErrorStateView
    get() = errorView

  override fun getListViewModel(): AbstractPagedLoader {
    return filterResultLoader
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The flag lives on presenter, not on the fragment, so the screen is tracked once per
    // presenter instance rather than once per view creation.
    if (!presenter.isScreenShown) {
      presenter.isScreenShown = true
      presenter.analytics.trackScreen(ScreenName.ResultFiltration, null)
    }
    // Back closes the whole activity instead of returning to an earlier screen in it.
    addBackHandler {
      requireActivity().finish()
    }
  }

  override fun onError(it: Throwable) {
    // Base handling first, then the error view text is replaced. Only the two listed exceptions
    // get specific messages; anything else shows the generic one.
    super.onError(it)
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
    // There is no tracked guard here, so the same screen event is sent again each time loading
    // hides, on top of the one from onViewCreated.
    presenter.analytics.trackScreen(ScreenName.ResultFiltration, null)
  }

  override val titleRes = R.string.no_movies_serials

  override fun openEntity(entity: Entity) {
    super.openEntity(entity)
    // This reads feedFilterType, not feedType. Collection results are reported under the
    // collection screen with their title, and everything else under the feed screen.
    val feedId = toolbarState?.feedFilterType
    if (feedId == EntityFeedType.VOD_COLLECTION_FEED_ITEMS) {
      screenViewModel.reportBannerVodPressed(entity.id, ScreenId.CollectionFeedScreen, collectionTitle = toolbarState?.feedTitle)
    } else {
      screenViewModel.reportBannerVodPressed(entity.id, ScreenId.FeedScreen)
    }
  }

  override fun applyToolbarData(feedData: ToolbarData) {
    // feedData is ignored, so the title is always the fixed filtration-result string.
    toolbarBinding.toolbar.title = getString(R.string.filtration_result)
  }

  override fun showOrderingSheet() {
    presenter.screenType = ScreenType.FilterResults
    super.showOrderingSheet()
  }

  override val viewModel: OrderedFilterState
    get() = filterResultLoader
}

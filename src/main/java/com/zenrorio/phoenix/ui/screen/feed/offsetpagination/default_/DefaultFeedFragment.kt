package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.default_

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView
import com.zenrorio.tricoloronline.mobile.R
import valvovia.AbstractPagedLoader
import valvovia.BaseChannelFragment
import valvovia.CollectionType
import valvovia.CollectionsLadderPresenter
import valvovia.DefaultFeedLoader
import valvovia.ErrorStateView
import valvovia.FetchStrategy
import valvovia.Film
import valvovia.FmtFeedWithTextErrorBinding
import valvovia.ScreenId
import valvovia.SeriesEntity
import valvovia.VodCollectionItem
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class DefaultFeedFragment : BaseChannelFragment(R.layout.fmt_feed_with_text_error) {

  private val viewBinding: FmtFeedWithTextErrorBinding by viewBinding(FmtFeedWithTextErrorBinding::bind)

  override val toolbarBinding by lazy { viewBinding.toolbarLayout }

  override val recyclerView: RecyclerView by lazy<RecyclerViewWithBottomInset> { viewBinding.recyclerView }

  override val refreshLayout: SwipeRefreshLayout by lazy { viewBinding.swipeRefreshLayout }

  private val errorView: FullscreenErrorTextView by lazy { viewBinding.errorView }

  override val titleEnabled: Boolean by lazy { resources.getBoolean(R.bool.feed_title_enabled) }

  override val spanCount: Int by lazy { resources.getInteger(R.integer.feed_span_count) }

  /**
   * Resolved on first access and cached, so the loader keeps the toolbarState it saw then; later
   * changes to toolbarState do not reach it.
   */
  private val viewModel: DefaultFeedLoader by lazy(LazyThreadSafetyMode.NONE) {
    getViewModel { parametersOf(toolbarState) }
  }

  override val showsToolbar = true

  private val toolbarViewModel: CollectionsLadderPresenter by lazy(LazyThreadSafetyMode.NONE) {
    getViewModel()
  }

  override val stateView: ErrorStateView
    get() = errorView

  override fun getListViewModel(): AbstractPagedLoader = viewModel

  /**
   * Base handling runs first for every entity. Films and series are then reported as banner
   * presses, and collections open as a grid. Other types get only the base handling.
   */
  override fun openEntity(entity: Entity) {
    super.openEntity(entity)
    when (entity) {
      is Film,
      is SeriesEntity,
      -> {
        screenViewModel.reportBannerVodPressed(entity.id, ScreenId.FeedScreen)
      }
      is VodCollectionItem -> {
        toolbarViewModel.showCollection(entity.title, CollectionType.CollectionGrid)
      }
      else -> Unit
    }
  }

  /**
   * Extra setup runs only for collection feeds. The flag is set after initializeBehaviour returns,
   * so a throw leaves it false and the next call retries.
   */
  override fun E() {
    super.E()
    val feedId = toolbarState?.feedType
    if (feedId == FetchStrategy.VodCollectionFeed) {
      val presenter = toolbarViewModel
      // Behaviour is set up only once per presenter
      if (!presenter.behaviourInitialized) {
        presenter.initializeBehaviour()
        presenter.behaviourInitialized = true
      }
    }
  }

  /**
   * Unlike the behaviour setup, there is no once-only guard here, so every call logs the event
   * again for collection feeds.
   */
  override fun onLoadingHidden() {
    val feedId = toolbarState?.feedType
    if (feedId == FetchStrategy.VodCollectionFeed) {
      toolbarViewModel.analytics.logEvent("UiCollectionsGridScreenShown", emptyMap())
    }
  }
}

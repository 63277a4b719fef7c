/*
 * Shows an offset-paged feed in the shared text-error layout and passes that layout's toolbar,
 * list, refresh layout and error view to BaseChannelFragment through overrides. The list comes
 * from a DefaultFeedViewModel that Koin builds with toolbarData. A CollectionsLadderPresenter
 * opens collection grids and logs analytics. The collection-specific steps run only when
 * toolbarData's feedType is VOD_COLLECTION_FEED: on screen start the presenter's behaviour is set
 * up once, and each time loading hides a grid-shown event is logged.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.default_

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel as AbstractPagedLoader
import valvovia.BaseChannelFragment
import valvovia.CollectionType
import valvovia.CollectionsLadderPresenter
import valvovia.ErrorStateView
import feedtype.EntityFeedType as FetchStrategy
import valvovia.Film
import valvovia.FmtFeedWithTextErrorBinding
import valvovia.PlaybackTracker
import valvovia.UiEventPlace as ScreenId
import valvovia.HomePageVod as SeriesEntity
import valvovia.ToolbarBinding
import valvovia.VodCollectionItem
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class DefaultFeedFragment : BaseChannelFragment(R.layout.fmt_feed_with_text_error) {

  private val viewBinding: FmtFeedWithTextErrorBinding by viewBinding(FmtFeedWithTextErrorBinding::bind)

  override fun getToolbarBinding(): ToolbarBinding = viewBinding.toolbarLayout

  override fun getRecyclerView(): RecyclerView = viewBinding.recyclerView

  override fun getRefreshLayout(): SwipeRefreshLayout = viewBinding.swipeRefreshLayout

  private val errorView: FullscreenErrorTextView by lazy { viewBinding.errorView }

  /**
   * Read from resources on every call, so the title flag and span count can differ by resource
   * qualifier, such as screen size or orientation.
   */
  override fun isTitleEnabled(): Boolean = resources.getBoolean(R.bool.feed_title_enabled)

  override fun getSpanCount(): Int = resources.getInteger(R.integer.feed_span_count)

  /**
   * Resolved on first access and cached, so the loader keeps the toolbarData it saw then; later
   * changes to toolbarData do not reach it.
   */
  private val feedLoader: DefaultFeedViewModel by lazy(LazyThreadSafetyMode.NONE) {
    getViewModel { parametersOf(toolbarData) }
  }

  override fun showsToolbar() = true

  /**
   * NONE skips locking, which works only while every access comes from one thread; fragment
   * callbacks run on the main thread.
   */
  private val toolbarViewModel: CollectionsLadderPresenter by lazy(LazyThreadSafetyMode.NONE) {
    getViewModel<CollectionsLadderPresenter>()
  }

  override fun getStateView(): ErrorStateView = errorView

  override fun getListViewModel(): AbstractPagedLoader = feedLoader

  override fun openEntity(entity: Entity) {
    super.openEntity(entity)
    // Film and SeriesEntity taps are reported with place FeedScreen, and a VodCollectionItem opens
    // a grid named by its title. Any other entity gets only the base handling from
    // super.openEntity.
    when (entity) {
      is Film,
      is SeriesEntity,
      -> {
        PlaybackTracker.reportBannerVodPressed(viewModel, entity.id, ScreenId.FeedScreen, null, null, null, null, 60)
      }
      is VodCollectionItem -> {
        toolbarViewModel.showCollection(entity.title, CollectionType.CollectionGrid)
      }
      else -> Unit
    }
  }

  override fun onScreenStart() {
    super.onScreenStart()
    val feedId = toolbarData?.feedType
    // A null toolbarData gives a null feedId, which never equals VOD_COLLECTION_FEED, so the
    // presenter is never touched in that case.
    if (feedId == FetchStrategy.VOD_COLLECTION_FEED) {
      val presenter = toolbarViewModel
      // Behaviour is set up only once per presenter
      if (!presenter.behaviourInitialized) {
        presenter.initializeBehaviour()
        // The flag lives on the presenter, so later onScreenStart calls, for example on returning
        // to the screen, skip setup for as long as that presenter instance is kept.
        presenter.behaviourInitialized = true
      }
    }
  }

  override fun onLoadingHidden() {
    val feedId = toolbarData?.feedType
    if (feedId == FetchStrategy.VOD_COLLECTION_FEED) {
      // Unlike the setup above, this event has no once guard, so it is logged each time loading
      // hides on a collection feed.
      toolbarViewModel.analytics.logEvent("UiCollectionsGridScreenShown", emptyMap())
    }
  }
}

/*
 * Genre feed tab that supplies its views, view model and toolbar data to BaseChannelFragment
 * through lazy properties. The feed data is the "feed_key" parcelable in the fragment arguments,
 * and the Koin-built GenreFeedViewModel receives it as a parameter. Arguments must therefore be
 * set before the view model is first read. The empty-state text and the report sent on opening an
 * entity also use that feed data.
 */
package valvovia

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import androidx.core.os.BundleCompat
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.genre.GenreFeedViewModel
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView
import com.zenrorio.tricoloronline.mobile.R
import feedtype.EntityFeedType
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class GenreTabFragment : BaseChannelFragment(R.layout.fmt_genre_tab) {

    val viewBinding: FmtGenreTabBinding by viewBinding(FmtGenreTabBinding::bind)

    /**
     * Each view is read from the binding on first access and then kept by its lazy.
     */
    private val recyclerViewLazy = lazy { viewBinding.recyclerView }
    private val errorViewLazy = lazy { viewBinding.errorView }
    private val refreshLayoutLazy = lazy { viewBinding.swipeRefreshLayout }
    private val spanCountLazy = lazy { resources.getInteger(R.integer.feed_span_count) }
    private val listViewModelLazy = run {
        // NONE skips lazy locking, so the view model must first be read from a single thread.
        lazy(LazyThreadSafetyMode.NONE) { getViewModel<GenreFeedViewModel> { parametersOf(getToolbarData()) } }
    }
    /**
     * requireArguments throws when the fragment has no arguments; a missing key gives null feed
     * data.
     */
    private val toolbarDataLazy = lazy { BundleCompat.getParcelable(requireArguments(), "feed_key", FeedData::class.java) }

    override fun getToolbarData(): FeedData? {
        return toolbarDataLazy.value as FeedData?
    }

    override fun getRecyclerView(): RecyclerView {
        return recyclerViewLazy.value as RecyclerViewWithBottomInset
    }

    override fun getRefreshLayout(): SwipeRefreshLayout {
        return refreshLayoutLazy.value as SwipeRefreshLayout
    }

    override fun getListViewModel(): BaseOffsetFeedViewModel {
        return listViewModelLazy.value
    }

    override fun getStateView(): ErrorStateView {
        return errorViewLazy.value as FullscreenErrorTextView
    }

    override fun showEmptyOrMessage(text: String?, showError: Boolean) {
        val errorView = errorViewLazy.value as FullscreenErrorTextView
        // Only a GENRE feed gets the genre message; any other type, or no feed data, gets the
        // serials message.
        val message = getString(
            if (getToolbarData()?.feedType == EntityFeedType.GENRE) R.string.empty_genre_error else R.string.empty_genre_serials_error,
        )
        errorView.update(
            showError,
            message,
            null
        )
    }

    override fun getSpanCount(): Int {
        return (spanCountLazy.value as Number).toInt()
    }

    override fun openEntity(entity: Entity) {
        // After the base class opens the entity, the press is reported with its id, the feed
        // screen place and the feed subtitle.
        super.openEntity(entity)
        PlaybackTracker.reportBannerVodPressed(viewModel, entity.id, UiEventPlace.FeedScreen, null, null, getToolbarData()?.feedSubtitle, null, 44)
    }

    companion object
}

package valvovia

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView
import com.zenrorio.tricoloronline.mobile.R
import kotlin.LazyThreadSafetyMode

class GenreTabFragment : BaseChannelFragment(R.layout.fmt_genre_tab) {

    val viewBinding: FmtGenreTabBinding by fragmentViewBinding(FmtGenreTabBinding::bind)

    private val recyclerViewLazy = lazy(GenreTabInitializer(this, 0))
    private val errorViewLazy = lazy(GenreTabInitializer(this, 1))
    private val refreshLayoutLazy = lazy(GenreTabInitializer(this, 2))
    private val spanCountLazy = lazy(GenreTabInitializer(this, 3))
    private val listViewModelLazy = run {
        val initializer = GenreTabInitializer(this, 4)
        val provider = ProviderFunction(this, 13)
        // NONE skips locking, so the view model must first be read from a single thread;
        // concurrent first reads could build it twice.
        lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(this, provider, initializer, 20))
    }
    private val toolbarDataLazy = lazy(GenreTabInitializer(this, 5))

    /**
     * Null when no toolbar data is available; callers below fall back accordingly.
     */
    override fun getToolbarData(): FeedData? {
        return toolbarDataLazy.value as FeedData?
    }

    override fun getRecyclerView(): RecyclerView {
        return recyclerViewLazy.value as RecyclerViewWithBottomInset
    }

    override fun getRefreshLayout(): SwipeRefreshLayout {
        return refreshLayoutLazy.value as SwipeRefreshLayout
    }

    override fun getListViewModel(): PagedListLoader {
        return listViewModelLazy.value as GenreTabViewModel
    }

    override fun getStateView(): ErrorStateView {
        return errorViewLazy.value as FullscreenErrorTextView
    }

    /**
     * The message depends only on the feed type: Genre gets the genre text, while any other type,
     * or no toolbar data at all, gets the serials text.
     */
    override fun showEmptyOrMessage(text: String?, showError: Boolean) {
        val errorView = errorViewLazy.value as FullscreenErrorTextView
        val message = getString(
            if (getToolbarData()?.feedType == VodType.Genre) R.string.empty_genre_error else R.string.empty_genre_serials_error,
        )
        errorView.showMessage(
            showError,
            message,
            null
        )
    }

    override fun getSpanCount(): Int {
        // The lazy value is read as a Number and narrowed to Int, so fractional values are
        // truncated.
        return (spanCountLazy.value as Number).toInt()
    }

    override fun openEntity(entity: Entity) {
        // Base handling runs first, then the press is reported with the feed subtitle, which is
        // null without toolbar data.
        super.openEntity(entity)
        viewModel.reportBannerVodPressed(
            entity.id,
            ScreenId.FeedScreen,
            feedSubtitle = getToolbarData()?.feedSubtitle
        )
    }

    companion object {
        @JvmField
        val eventPayload = EventPayload(9)
    }
}

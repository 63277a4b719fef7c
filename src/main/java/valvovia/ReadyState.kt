package valvovia

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import com.zenrorio.phoenix.ui.screen.categories.FilmsCategoriesFragment
import com.zenrorio.phoenix.ui.screen.series.SeriesCategoriesFragment

/** Whether a list's next page is loading ([loading] non-zero), so scrolling asks for it once. */
class ReadyState(private var state: Int) {
    var loading: Boolean
        get() = state != 0
        set(value) { state = if (value) 1 else 0 }
}

/** Asks the series (or films) section for its next page once the last visible row is within five of the end. */
class ReadyStateScrollListener(
    private val recyclerView: RecyclerView,
    private val readyState: ReadyState,
    private val fragment: Fragment,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = this.recyclerView.layoutManager as? LinearLayoutManager ?: return
        if (!readyState.loading && manager.itemCount <= manager.findLastVisibleItemPosition() + 1 + 5) {
            when (fragment) {
                is SeriesCategoriesFragment -> fragment.categoriesViewModel.loadNextPage(readyState)
                is FilmsCategoriesFragment -> fragment.viewModel.loadNextPage(readyState)
            }
        }
    }
}

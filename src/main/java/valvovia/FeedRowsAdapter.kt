/*
 * Feed adapter that shows category rows, using a paged carousel for a leading recommendation row
 * and a horizontal list holder for every other row. Bound holders are remembered by feed id, which
 * lets the first row's carousel position be saved and restored across rebinds. For catch-up rows,
 * a ticker refreshes the row on every tick until the list under it changes. saveScrollPosition
 * cancels every coroutine in the adapter scope, and setItems or restoreSelection start the
 * catch-up tickers again.
 */
package valvovia

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.views.FeedHeaderView
import com.zenrorio.tricoloronline.mobile.R
import feed.Feed as CategoryItem
import feedtype.EntityFeedType as FetchStrategy
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FeedRowsAdapter(
    private val onItemClick: (Any?) -> Unit,
    private val onMoreClick: (CategoryItem) -> Unit,
    private val sectionTypes: Map<FetchStrategy, FeedItemViewType>,
) : RecyclerAdapterBase<CategoryItem>() {

    private var items = ArrayList<CategoryItem>()
    /**
     * Maps a feed id to the last holder bound for it. Insertion order is kept, and rebinding the
     * same id replaces the entry.
     */
    private val holdersById = LinkedHashMap<String, RecyclerView.ViewHolder>()
    /**
     * Arbitrary view type ids. They only need to differ from each other.
     */
    private val listViewType = 641
    private val recommendationViewType = 179

    // Храним текущий индекс RecyclerView листалки
    private var selectedPosition: Int = 0

    override fun getItems(): List<CategoryItem> = items

    @SuppressLint("NotifyDataSetChanged")
    override fun setItems(items: List<CategoryItem>) {
        // A list equal in contents to the current one is ignored, so no tickers are relaunched and
        // no refresh happens.
        if (this.items != items) {
            this.items = items as ArrayList<CategoryItem>
            launchCatchUpJobs()
            notifyDataSetChanged()
            restoreSelection()

        }
    }

    /**
     * Only the first row can be the carousel, so only the holder bound for the first item's id is
     * scrolled.
     */
    fun restoreSelection() {
        if (items.isEmpty()) return
        launchCatchUpJobs()


        val firstItemId = items.first().id
        val holder = holdersById[firstItemId]

        if (holder is CarouselHolder) {
            holder.scroll(selectedPosition)
        }
    }

    // Сохранение позиции
    fun saveScrollPosition() {
        // Cancels every child of the adapter scope, including all catch-up tickers. setItems or
        // restoreSelection has to run afterwards to start them again.
        coroutineScope.coroutineContext.cancelChildren()
        if (items.isEmpty()) return

        val firstItemId = items.first().id
        val holder = holdersById[firstItemId]

        if (holder is CarouselHolder) {
            // Берем актуальную позицию
            this.selectedPosition = holder.viewPager.currentItem
            // Стоп таймер
            holder.scrollJob?.cancel()
        }
    }

    /**
     * Each catch-up row gets its own ticker job, which refreshes its index on every tick.
     */
    fun launchCatchUpJobs() {
        items.forEachIndexed { index, categoryItem ->
            if (categoryItem.type == FetchStrategy.CATCH_UP) {
                // The job is declared before it is assigned so the collecting lambda can cancel
                // itself. When the index no longer holds the same feed id, for example after the
                // list was replaced, the job stops.
                var job: Job? = null
                job = tickerFlow.onEach {
                    if (items.getOrNull(index)?.id == categoryItem.id) {
                        notifyItemChanged(index)
                    } else {
                        job?.cancel()
                    }
                }.launchIn(coroutineScope)
            }
        }
    }


    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Only a recommendation row at position 0 gets the carousel type. A recommendation row
        // anywhere else is shown as a list.
        return if (position == 0 && items[0].type == FetchStrategy.RECOMMENDATION) {
            recommendationViewType
        } else {
            listViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        if (holder is FeedRowViewHolder) {
            holder.pagingState = item
            val view: FeedHeaderView = holder.feedHeader

            view.setBackArrow(true) { holder.onLoadMoreIconClick(item) }
            view.setTitle(item.title)

            val adapter = holder.adapter

            adapter.setFetchStrategy(item.type)

            adapter.setItems(item.items)

            holder.recyclerView.adapter = adapter

            holdersById[item.id] = holder

        } else if (holder is CarouselHolder) {
            holder.bind(item)
            holdersById[item.id] = holder

            // Восстанавливаем слайд при биндинге
            holder.scroll(selectedPosition)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == recommendationViewType) {
            CarouselHolder(
                onItemClick,
                null,
                Coroutines.inflate(parent, R.layout.item_vod_category_recommendation),
            )
        } else {
            FeedRowViewHolder(onItemClick, onMoreClick, sectionTypes, Coroutines.inflate(parent, R.layout.item_category_list))
        }
    }
}

/*
 * Feeds a RecyclerView with category rows. Each row is drawn either by a PreviewPromoBannerMark
 * holder, which has a header and a nested adapter, or by a CarouselHolder. Replacing the items
 * restarts one poster-loading job per row, rebinds every row and scrolls the first row's carousel
 * to focusedIndex. Bound holders are kept in viewHolders by item id so that focus changes can
 * reach them after binding. Carousel scroll jobs are cancelled when their view is detached or
 * recycled.
 */
package valvovia

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import com.zenrorio.tricoloronline.mobile.R
import feedtype.EntityFeedType
import kotlinx.coroutines.flow.launchIn

class CategoryListAdapter(
    @JvmField val headerListener: (Any?) -> Unit,
    @JvmField val itemListener: (CategoryItem) -> Unit,
    @JvmField val dataMap: Map<*, *>
) : FeedAdapterBase() {
    /**
     * Position that carousels are scrolled to, both on every carousel bind and in updateFocus;
     * starts at 0.
     */
    @JvmField
    var focusedIndex = 0

    @JvmField
    var items: ArrayList<CategoryItem> = ArrayList()

    /**
     * Last holder bound for each item id, kept in insertion order; entries are only added or
     * overwritten here, so a holder rebound to a new item also stays under its old id.
     */
    @JvmField
    val viewHolders = LinkedHashMap<String, RecyclerView.ViewHolder>()

    /**
     * Jobs started by the last loadPosters call, one per item, kept so the next call can cancel
     * them first.
     */
    private val posterJobs = ArrayList<Job>()

    override fun getItems(): List<CategoryItem> {
        return items
    }

    /**
     * List equality decides whether anything happens, so a different list object holding equal
     * items triggers no reload. The order is: restart posters for the new list, tell the view to
     * rebind everything, then reapply focus.
     */
    override fun setItems(newItems: List<CategoryItem?>) {
        if (this.items != newItems) {
            this.items = newItems as ArrayList<CategoryItem>
            loadPosters()
            notifyDataSetChanged()
            updateFocus()
        }
    }

    /**
     * Only the holder stored under the first item's id is scrolled; if that row has not been bound
     * yet, or is bound to a banner holder, nothing scrolls. An empty list does nothing, not even a
     * poster reload.
     */
    fun updateFocus() {
        if (items.isNotEmpty()) {
            loadPosters()
            val firstItemId = this.items[0].id
            val vh = viewHolders[firstItemId]
            if (vh is CarouselHolder) {
                vh.scroll(focusedIndex)
            }
        }
    }

    /**
     * Cancelling and clearing the old jobs first means only one set of loaders runs for the
     * current item list.
     */
    fun loadPosters() {
        posterJobs.forEach { it.cancel(null) }
        posterJobs.clear()
        // A single ref is shared by every worker in the loop. After each launch it is set to the
        // job just started, so when the loop ends it holds the last item's job.
        val holder = ObjectRef(0)
        items.forEachIndexed { index, item ->
            val loader = SuspendWorker(item, this, index, holder, null)
            // launchIn collects the flow in coroutineScope and returns the collecting Job, so each
            // loader runs until that scope ends or the next loadPosters cancels it.
            val job = OnEachFlow(this.tickerFlow, loader, 1).launchIn(this.coroutineScope)
            holder.value = job
            posterJobs.add(job)
        }
    }

    override fun getItemCount(): Int {
        val size = items.size
        return size
    }

    /**
     * Maps the feed type's ordinal to a view type code, which onCreateViewHolder groups into
     * holder kinds. For example, ordinal 12 or 27 gives 384, which builds a banner holder, and
     * ordinal 1 gives 672, which builds a carousel. Any unlisted ordinal gives 0.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val viewType = when (item.type.ordinal) {
            12, 27 -> 384
            13 -> 862
            14 -> 945
            15 -> 795
            16, 18 -> 641
            17 -> 282
            19 -> 229
            33 -> 480
            1 -> 672
            else -> 0
        }

        return viewType
    }

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // The back arrow is shown and wired to HolderAction(12, ...) for every type except
        // HOME_PAGE_PROMOTION, which hides it. The nested adapter receives its fetch strategy
        // before its items, and it is reattached to the holder's RecyclerView on each bind.
        if (vh is PreviewPromoBannerMark) {
            val adapter = vh.adapter
            val header = vh.headerView
            if (item.type != EntityFeedType.HOME_PAGE_PROMOTION) {
                header.setBackArrow(true, HolderAction(12, vh, vh.parentAdapter))
            } else {
                header.setBackArrow(false, null)
            }
            header.setTitle(item.title)
            adapter.setFetchStrategy(item.type)
            adapter.setItems(item.items)
            vh.adapterData = item
            vh.recyclerView.adapter = adapter
            viewHolders[item.id] = vh
        } else if (vh is CarouselHolder) {
            // Scrolls to focusedIndex on every bind, so each bound carousel starts at the shared
            // focus position rather than wherever it last was.
            vh.bind(item)
            viewHolders[item.id] = vh
            vh.scroll(focusedIndex)
        }
    }

    /**
     * View types 229, 282, 384, 480, 641, 795, 862 and 945 all build a banner holder from
     * item_category_list, and 672 builds a carousel from item_vod_category_recommendation. Both
     * holder kinds receive headerListener.
     */
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val fixedThreadPool = this.headerListener
        var holder: RecyclerView.ViewHolder? = null

        when (viewType) {
            229, 282, 384, 480, 641, 795, 862, 945 -> holder = PreviewPromoBannerMark(
                this,
                fixedThreadPool,
                Coroutines.inflate(group, R.layout.item_category_list)
            )

            672 -> holder = CarouselHolder(
                fixedThreadPool,
                // The R8 dispatcher LambdaDispatcher(this, 20) (out) stood here; the carousel never calls this slot.
                null,
                Coroutines.inflate(group, R.layout.item_vod_category_recommendation)
            )

            else -> AdapterErrors.unknownViewType()
        }

        return holder!!
    }

    /**
     * Only carousel holders have a scroll job to stop; every other holder is ignored here and in
     * onViewRecycled.
     */
    override fun onViewDetachedFromWindow(vh: RecyclerView.ViewHolder) {
        (vh as? CarouselHolder)?.scrollJob?.cancel(null)
    }

    override fun onViewRecycled(vh: RecyclerView.ViewHolder) {
        (vh as? CarouselHolder)?.scrollJob?.cancel(null)
    }
}

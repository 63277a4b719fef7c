package valvovia

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.core.model.ui.model.home_feeds.HomePageFeedModel
import com.zenrorio.phoenix.views.FeedHeaderView
import com.zenrorio.tricoloronline.mobile.R
import feedtype.EntityFeedType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/** A row of the R8 generation's category lists ([CategoryListAdapter], [ContentRowsLoader]): the build's home feed row. */
typealias CategoryItem = HomePageFeedModel

/** The R8 name of the build's row adapter base (items, the minute ticker, the adapter's scope). */
typealias FeedAdapterBase = RecyclerAdapterBase<CategoryItem?>

/**
 * [CategoryListAdapter]'s tick of row [index] ([item]): a catch-up row is redrawn while that index still
 * holds it; once the row moved away its ticker ([holder]'s job) stops.
 */
class SuspendWorker(
    private val item: CategoryItem,
    private val adapter: CategoryListAdapter,
    private val index: Int,
    private val holder: ObjectRef,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) {
    suspend operator fun invoke(tick: Any?) {
        if (adapter.items.getOrNull(index)?.id != item.id) {
            (holder.value as? Job)?.cancel()
        } else if (item.type == EntityFeedType.CATCH_UP) {
            adapter.notifyItemChanged(index)
        }
    }
}

/** Kotlin's `Flow.onEach` with [worker] as the action (the R8 form; [kind] is its merge case). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun <T> OnEachFlow(flow: Flow<T>, worker: SuspendWorker, kind: Int): Flow<T> = flow.onEach { worker(it) }

/**
 * A row of [CategoryListAdapter]: its header (title, "all" arrow) and its cards ([ContentListAdapter],
 * the card kind chosen by the row type from [parentAdapter]'s section map); [adapterData] is the bound row.
 */
class PreviewPromoBannerMark(
    @JvmField val parentAdapter: CategoryListAdapter,
    onItemClick: (Any?) -> Unit,
    view: View,
) : RecyclerView.ViewHolder(view) {
    @JvmField val recyclerView: RecyclerView = view.findViewById(R.id.feedRecyclerView)
    @JvmField val headerView: FeedHeaderView = view.findViewById(R.id.feedHeader)
    @JvmField val adapter = ContentListAdapter(parentAdapter.dataMap, onItemClick)
    @JvmField var adapterData: CategoryItem? = null
}

/** The row header's "all" arrow ([kind] 12 of the R8 merge): hands the bound row to the adapter's header callback. */
class HolderAction(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val holder: PreviewPromoBannerMark,
    private val adapter: CategoryListAdapter,
) : () -> Unit {
    override fun invoke() {
        holder.adapterData?.let { adapter.itemListener(it) }
    }
}

/** The adapters' error for a view type they do not know. */
object AdapterErrors {
    fun unknownViewType(): Nothing = throw IllegalStateException("Unknown view type")
}

package valvovia

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.tricoloronline.mobile.R
import feedtype.EntityFeedType

/**
 * The cards of one row ([EntityViewHolder]): each card shows its entity's cover, title and subtitle and hands the entity to
 * [onItemClick]. The card layout is the one [sectionTypes] gives the row's feed type, else
 * [itemLayoutId].
 */
class ContentListAdapter(
    private val sectionTypes: Map<*, *>,
    private val onItemClick: (Any?) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var itemLayoutId = R.layout.item_vod_film_vertical

    private var fetchStrategy: EntityFeedType? = null
    private var items: List<*> = emptyList<Any>()

    fun setFetchStrategy(type: EntityFeedType) {
        fetchStrategy = type
    }

    fun setItems(items: List<*>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId = (sectionTypes[fetchStrategy] as? FeedItemViewType)?.layoutId ?: itemLayoutId
        return EntityViewHolder({ onItemClick(it) }, Coroutines.inflate(parent, layoutId), null)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as EntityViewHolder).bind(items[position] as Entity)
    }
}

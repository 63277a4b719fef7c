package valvovia

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.tricoloronline.mobile.R
import feedtype.EntityFeedType

/**
 * The cards of one row: each card shows its entity's poster and title and hands the entity to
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
        return object : RecyclerView.ViewHolder(Coroutines.inflate(parent, layoutId)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val entity = item as? Entity
        val view = holder.itemView
        view.findViewById<TextView>(R.id.title)?.text = entity?.title
        view.findViewById<ImageView>(R.id.poster)?.let { poster ->
            Glide.with(poster).load(entity?.imgUrl).into(poster)
        }
        view.setOnClickListener { onItemClick(item) }
    }
}

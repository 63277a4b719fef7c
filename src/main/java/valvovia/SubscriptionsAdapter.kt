/*
 * Flattens the tab groups into one mixed list of tab headers and subscriptions, and gives each row
 * a layout by its element's type. The layout resource id is also the view type, so
 * onCreateViewHolder can inflate it directly, and binding fills the views that layout holds.
 * SubscriptionsSpanSizeLookup also uses isHeader, so header rows span the full grid width.
 */
package valvovia

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.ui.screen.subscriptions.SubscriptionsData
import com.zenrorio.tricoloronline.mobile.R

/**
 * The subscriptions list: each tab's title, then its subscription cards; a card's click hands its
 * subscription to [onItemClick]. On a TV ([isTelevision]) the cards take the D-pad focus.
 */
class SubscriptionsAdapter(
    private val isTelevision: Boolean,
    private val onItemClick: (Entity.Subscription) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<Any> = emptyList()

    /** Tab titles ([SubscriptionsData.TabType]) span the whole row. */
    fun isHeader(position: Int) = items.getOrNull(position) is SubscriptionsData.TabType

    fun setTabs(tabs: List<SubscriptionsData>) {
        // Example: an ACTIVE tab with two entities and an empty INACTIVE tab give [ACTIVE, s1, s2,
        // INACTIVE], so an empty tab still shows its title.
        items = tabs.flatMap { tab -> listOf(tab.tabType) + tab.entities }
        // The whole list is replaced and every visible row rebinds, because there is no per-item
        // diff.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (isHeader(position)) R.layout.item_subscriptions_header else R.layout.item_subscription

    /**
     * This works only because getItemViewType returns a layout id. The holder keeps no view
     * references, so onBindViewHolder looks up its views on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val title = view.findViewById<TextView>(R.id.title)
        when (val item = items[position]) {
            is SubscriptionsData.TabType -> title.setText(
                if (item == SubscriptionsData.TabType.ACTIVE) R.string.subscriptions_tab_active else R.string.subscriptions_tab_inactive
            )
            is Entity.Subscription -> {
                title.text = item.title
                view.findViewById<ImageView>(R.id.poster).let { Glide.with(it).load(item.imgUrl).into(it) }
                view.isFocusable = isTelevision
                view.setOnClickListener { onItemClick(item) }
            }
        }
    }
}

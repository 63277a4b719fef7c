package valvovia

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the offers list ([ItemsAdapter]): its layout ([viewType]); a group's [title], or an
 * [offer] with its group's monetization model ([type]).
 */
class OfferListItem(@JvmField val viewType: Int, val title: String?, val offer: Offer?, val type: String?)

/** A row holder of [ItemsAdapter] that shows its item. */
interface BindableHolder {
    fun bind(item: OfferListItem)
}

/** An offer group's title row of [ItemsAdapter]. */
class OfferGroupTitleHolder(view: View) : RecyclerView.ViewHolder(view), BindableHolder {
    override fun bind(item: OfferListItem) {
        (itemView as TextView).text = item.title
    }
}

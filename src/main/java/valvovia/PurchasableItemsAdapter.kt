package valvovia

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.core.model.ui.series.PurchasableItem
import com.zenrorio.tricoloronline.mobile.R

/** The seasons-to-buy list: a row a season with its lowest price; a tap hands the season on. */
class PurchasableItemsAdapter(private val onClick: (PurchasableItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<*> = emptyList<PurchasableItem>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_season_to_buy, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position] as PurchasableItem
        (holder.itemView as Button).text = holder.itemView.context.getString(R.string.season_to_buy_line, item.name, item.price)
        holder.itemView.setOnClickListener { onClick(item) }
    }
}

/** Scrolls [list] to [position] (when it is one) once it has been laid out, then stops listening. */
class ScrollToItemLayoutListener(private val list: RecyclerView, private val position: Int) : android.view.View.OnLayoutChangeListener {
    override fun onLayoutChange(v: android.view.View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        list.removeOnLayoutChangeListener(this)
        if (position != -1) list.scrollToPosition(position)
    }
}

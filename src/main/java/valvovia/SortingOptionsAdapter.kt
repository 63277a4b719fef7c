package valvovia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration
import com.zenrorio.tricoloronline.mobile.R
import common.Resource
import of.OrderingItem

/**
 * The sorting options of the ordering sheet (the sorting rows of the R8-merged OptionsAdapter): the
 * option's label, a check and the accent colour on the selected one; a click hands the option on.
 */
class SortingOptionsAdapter(private val onClick: (OrderingConfiguration) -> Unit) :
    ListAdapter<OrderingItem, SortingOptionsAdapter.Holder>(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.name)
        val check: ImageView = view.findViewById(R.id.check)
    }

    /** Shows the options of a loaded state; loading and errors show none. */
    fun update(state: Resource<List<OrderingItem>>) = submitList(state.data)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_sorting_option, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context
        holder.name.text = item.orderingConfig.label
        // INVISIBLE keeps the check's space, so labels line up.
        holder.check.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        holder.name.setTextColor(context.getColor(if (item.isSelected) R.color.accentSecondary else R.color.lighten87))
        holder.itemView.setOnClickListener { onClick(item.orderingConfig) }
    }

    private object Diff : DiffUtil.ItemCallback<OrderingItem>() {
        override fun areItemsTheSame(old: OrderingItem, new: OrderingItem) = old.orderingConfig.value == new.orderingConfig.value
        override fun areContentsTheSame(old: OrderingItem, new: OrderingItem) = old == new
    }
}

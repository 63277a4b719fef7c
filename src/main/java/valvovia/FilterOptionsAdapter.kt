package valvovia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.tricoloronline.mobile.R

/**
 * The values of a multi-choice filter (the filter-option rows of the R8-merged OptionsAdapter): the
 * value's label, a check and the accent colour on a chosen one; a click hands the row on.
 */
class FilterOptionsAdapter(private val onClick: (FiltersMultiselectItem) -> Unit) :
    ListAdapter<FiltersMultiselectItem, FilterOptionsAdapter.Holder>(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.name)
        val check: ImageView = view.findViewById(R.id.check)
    }

    fun update(values: List<FiltersMultiselectItem>) = submitList(values)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_filter_option, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context
        holder.name.text = item.filter.label
        // INVISIBLE keeps the check's space, so labels line up.
        holder.check.visibility = if (item.isChecked) View.VISIBLE else View.INVISIBLE
        holder.name.setTextColor(context.getColor(if (item.isChecked) R.color.accentSecondary else R.color.lighten87))
        holder.itemView.setOnClickListener { onClick(item) }
    }

    private object Diff : DiffUtil.ItemCallback<FiltersMultiselectItem>() {
        override fun areItemsTheSame(old: FiltersMultiselectItem, new: FiltersMultiselectItem) = old.filter.value == new.filter.value
        override fun areContentsTheSame(old: FiltersMultiselectItem, new: FiltersMultiselectItem) = old == new
    }
}

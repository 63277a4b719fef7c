package valvovia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem
import com.zenrorio.tricoloronline.mobile.R

/**
 * The parameters of the filters' start (the filter rows of the R8-merged OptionsAdapter): a
 * filter's label or the ordering's title, and what is chosen (its key) or "not chosen"; the content
 * type is not listed. A click hands the row on.
 */
class FilterParametersAdapter(private val onClick: (FiltersParameterItem) -> Unit) :
    ListAdapter<FiltersParameterItem, FilterParametersAdapter.Holder>(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.name)
        val choice: TextView = view.findViewById(R.id.choice)
    }

    override fun submitList(list: List<FiltersParameterItem>?) =
        super.submitList(list?.filter { it !is FiltersParameterItem.ContentTypeFilter })

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context
        holder.name.text = when (item) {
            is FiltersParameterItem.MultipleChoiceFilter -> item.filter.label
            is FiltersParameterItem.YearRangeFilter -> item.filter.label
            else -> context.getString(R.string.sorting_page)
        }
        holder.choice.text = item.key ?: context.getString(R.string.filters_not_chosen)
        holder.itemView.setOnClickListener { onClick(item) }
    }

    private object Diff : DiffUtil.ItemCallback<FiltersParameterItem>() {
        override fun areItemsTheSame(old: FiltersParameterItem, new: FiltersParameterItem) = old::class == new::class && old.key == new.key
        override fun areContentsTheSame(old: FiltersParameterItem, new: FiltersParameterItem) = old == new
    }
}

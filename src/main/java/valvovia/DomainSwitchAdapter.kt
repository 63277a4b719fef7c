package valvovia

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.tricoloronline.mobile.R

/**
 * The domains of ProfileSwitchToDomainFragment (OptionsAdapter's domain-switch rows): one card a
 * smart card id; a tap hands the id to [onClick].
 */
class DomainSwitchAdapter(private val onClick: (String) -> Unit) :
    ListAdapter<String, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }) {

    /** What a tapped row's id goes to (ActionHandler3 7). */
    val clickListener: (String) -> Unit get() = onClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_domain_switch_choice, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val domain = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.dreId).text = domain
        holder.itemView.setOnClickListener(ActionHandler3(7, this, holder)::invoke)
    }
}

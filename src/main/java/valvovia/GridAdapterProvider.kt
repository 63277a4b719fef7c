package valvovia

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zenrorio.tricoloronline.mobile.R

/** The grid form of the channel list: each category's title over the logos of its channels. */
class GridAdapterProvider(private val onSelect: (ChannelItem) -> Unit) {
    /** Category titles (String) and channel rows (ChannelItem), in list order. */
    private val rows = ArrayList<Any>()

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = rows.size

        override fun getItemViewType(position: Int) =
            if (isHeader(position)) R.layout.item_channel_header else R.layout.item_channel_detailed_grid

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            return object : RecyclerView.ViewHolder(view) {}.also { holder ->
                if (viewType != R.layout.item_channel_header) view.setOnClickListener {
                    (rows.getOrNull(holder.bindingAdapterPosition) as? ChannelItem)?.let(onSelect)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView
            when (val row = rows[position]) {
                is String -> view.findViewById<TextView>(R.id.title).text = row
                is ChannelItem -> {
                    view.findViewById<ImageView>(R.id.logo).apply {
                        contentDescription = row.channel.name
                        load(row.iconBanner) { placeholder(R.drawable.v_ic_placeholder_square) }
                    }
                    view.findViewById<View>(R.id.new_badge).visibility = if (row.isNew) View.VISIBLE else View.GONE
                }
            }
        }
    }

    fun adapter(): RecyclerView.Adapter<*> = adapter

    fun isHeader(position: Int): Boolean = rows.getOrNull(position) is String

    fun submit(sections: List<ChannelSection>) {
        rows.clear()
        sections.forEach { rows.add(it.name); rows.addAll(it.channels) }
        adapter.notifyDataSetChanged()
    }
}

/** Grid columns for this screen: [columns] at a 360 dp wide phone, in proportion to the width. */
fun Resources.gridSpanCount(columns: Int): Int = (columns * configuration.screenWidthDp / 360).coerceAtLeast(1)

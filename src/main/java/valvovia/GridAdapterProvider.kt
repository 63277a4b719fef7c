package valvovia

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zenrorio.walle.ContentStatus
import com.zenrorio.tricoloronline.mobile.R

/** The grid form of the channel list: each category's title over the logos of its channels. */
class GridAdapterProvider(private val onSelect: (ChannelItem) -> Unit) {
    /** Category titles (String) and channel rows (ChannelItem), in list order. */
    private val rows = ArrayList<Any>()

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = rows.size

        override fun getItemViewType(position: Int) =
            if (isHeader(position)) R.layout.item_channel_header else R.layout.item_channel_grid

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            if (viewType == R.layout.item_channel_header) return object : RecyclerView.ViewHolder(view) {}
            return ChannelViewHolder(view, ChannelItemListener(onSelect)).also { holder ->
                view.setOnClickListener {
                    (rows.getOrNull(holder.bindingAdapterPosition) as? ChannelItem)?.let(holder.callback::onChannelClick)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView
            when (val row = rows[position]) {
                is String -> view.findViewById<TextView>(R.id.title).text = row
                is ChannelItem -> (holder as ChannelViewHolder).run {
                    logoView.contentDescription = row.channel.name
                    logoView.load(row.iconBanner) { placeholder(R.drawable.v_ic_placeholder_square) }
                    newBadgeView.visibility = if (row.isNew) View.VISIBLE else View.GONE
                    // a channel the subscription does not pay for carries the unpaid mark
                    unpaidIconView.visibility = if (row.channel.liveOttContentStatus == ContentStatus.CS_UNPAID) View.VISIBLE else View.GONE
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

package valvovia

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.views.FeedHeaderView
import com.zenrorio.tricoloronline.mobile.R

/** A category row of the channel list: its title over a horizontal list of its channels. */
class CategoryItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val header: FeedHeaderView = view.findViewById(R.id.feedHeader)

    @JvmField
    val recyclerView: RecyclerView = view.findViewById<RecyclerView>(R.id.feedRecyclerView).apply {
        layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
    }

    fun bind(section: ChannelSection) {
        header.setTitle(section.name)
        (recyclerView.adapter as ChannelListAdapterBase).submitItems(section.channels)
    }
}

package valvovia

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zenrorio.tricoloronline.mobile.R

/** A channel row of [ChannelListAdapter] hands its click on to the adapter's listener (row 0 is the header). */
private fun RecyclerView.ViewHolder.clickOpens(adapter: ChannelListAdapter) = itemView.setOnClickListener {
    (adapter.items.getOrNull(bindingAdapterPosition - 1) as? ChannelItem)?.let { adapter.listener.invoke(it) }
}

/** A detailed row of the favourite channels: banner, logo, name, and what is on now. */
class FavoriteChannelViewHolder(adapter: ChannelListAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val binding: ChannelItemBinding = ChannelItemBinding.bind(itemView)

    init {
        clickOpens(adapter)
    }

    fun bindBanners(icon: Uri?, banner: Uri?) {
        binding.channelIcon.load(icon)
        binding.channelBanner.load(banner) { placeholder(R.drawable.v_ic_placeholder_square) }
    }

    fun bindEventTime(time: String?, name: String?) {
        binding.eventTime.text = time
    }

    fun setTrackingVisible(visible: Boolean) {
        binding.trackingGroup.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

/** A grid cell of the favourite channels: the channel's logo. */
class GridChannelViewHolder(adapter: ChannelListAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val logo: ImageView = itemView.findViewById(R.id.logo)

    @JvmField
    val newBadge: View = itemView.findViewById(R.id.new_badge)

    @JvmField
    val favoriteIcon: View = itemView.findViewById(R.id.favorite_icon)

    init {
        clickOpens(adapter)
    }
}

class ChannelHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val title: TextView = itemView.findViewById(R.id.title)
}

/*
 * Holds the views of one channel card and loads its logo and banner with Coil. It shows or hides
 * the tracking group, and hands the clicked item to the adapter's listener.
 */
package valvovia

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zenrorio.tricoloronline.mobile.R

/** A channel card of a category row: logo, name and what is on now; a click hands the row on. */
class ChannelDetailedViewHolder(adapter: ChannelDetailedAdapter, view: View) : RecyclerView.ViewHolder(view) {
    private val icon: ImageView = view.findViewById(R.id.channel_icon)
    private val banner: ImageView = view.findViewById(R.id.channel_banner)
    private val eventTime: TextView = view.findViewById(R.id.event_time)
    private val tracking: View = view.findViewById(R.id.tracking_group)

    /**
     * JvmField exposes these as plain public fields without getters.
     */
    @JvmField val nameView: TextView = view.findViewById(R.id.channel_name)
    @JvmField val eventNameView: TextView = view.findViewById(R.id.event_name)
    @JvmField val progressView: ProgressBar = view.findViewById(R.id.progress)
    @JvmField val newBadgeView: View = view.findViewById(R.id.new_badge)
    @JvmField val markerView: View = view.findViewById(R.id.marker)

    init {
        view.setOnClickListener {
            // bindingAdapterPosition is -1 while the holder is unbound or being removed. getOrNull
            // then yields null, so the listener is not called.
            adapter.items.getOrNull(bindingAdapterPosition)?.let { adapter.listener.invoke(it) }
        }
    }

    fun setBanners(iconUri: Uri?, bannerUri: Uri?) {
        icon.load(iconUri) { placeholder(R.drawable.v_ic_placeholder_square) }
        banner.load(bannerUri)
    }

    fun setEventTime(time: String?, name: String?) {
        eventTime.text = time
    }

    fun setTracking(isTracking: Boolean) {
        // GONE hides the tracking group and also takes away its space in the layout.
        tracking.visibility = if (isTracking) View.VISIBLE else View.GONE
    }
}

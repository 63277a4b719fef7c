package valvovia

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** A list of channel rows; changed rows are rebound with a payload of what changed. */
abstract class ChannelListAdapterBase : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var items: List<ChannelItem> = emptyList()

    private val differ = KeyedDiffCallback(KeyMapper.INSTANCE, KeyedDiffCallback.MODE_PAYLOAD)

    fun submitItems(newItems: List<ChannelItem>) {
        differ.setLists(items, newItems)
        val result = DiffUtil.calculateDiff(differ)
        items = newItems
        result.dispatchUpdatesTo(this)
    }
}

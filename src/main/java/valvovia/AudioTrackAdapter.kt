package valvovia

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/** AudioTrackDialog's list: a row per audio track (CategoryViewHolder), the chosen one in the accent colour with a check. */
class AudioTrackAdapter(@JvmField val clickListener: (AudioTrackItem) -> Unit) :
    ListAdapter<AudioTrackItem, CategoryViewHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CategoryViewHolder(this, AudioTrackItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.root.text = item.name
        holder.binding.root.setTextColor(if (item.isSelected) holder.accentColor else holder.lightenColor)
        holder.binding.root.setCompoundDrawablesWithIntrinsicBounds(null, null, holder.checkIcon.takeIf { item.isSelected }, null)
    }

    /** A row's click: the track at the holder's position, if it still has one. */
    fun onRowClick(holder: CategoryViewHolder) {
        Coroutines.positionOf(holder)?.let { clickListener(getItem(it)) }
    }

    private object Diff : DiffUtil.ItemCallback<AudioTrackItem>() {
        override fun areItemsTheSame(oldItem: AudioTrackItem, newItem: AudioTrackItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: AudioTrackItem, newItem: AudioTrackItem) = oldItem == newItem
    }
}

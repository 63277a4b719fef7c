package valvovia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.ui.screen.player.setting.PlayerSettingParameterItem
import com.zenrorio.tricoloronline.mobile.R

/**
 * The subtitles' rows of SubtitleSelectorDialog (item_subtitle_choice; the subtitle-choice kind of
 * the R8-merged OptionsAdapter): the label checked and the mark shown on the current one; a click
 * on another row goes to [onClick].
 */
class SubtitleOptionsAdapter(private val onClick: (PlayerSettingParameterItem) -> Unit) :
    ListAdapter<PlayerSettingParameterItem, RecyclerView.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_subtitle_choice, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val label = holder.itemView.findViewById<CheckedTextView>(R.id.name)
        label.text = item.label
        label.isChecked = item.isSelected
        // INVISIBLE, so a hidden mark keeps its space and the label does not shift.
        holder.itemView.findViewById<ImageView>(R.id.selectedIcon).visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener { if (!item.isSelected) onClick(item) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<PlayerSettingParameterItem>() {
            override fun areItemsTheSame(oldItem: PlayerSettingParameterItem, newItem: PlayerSettingParameterItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: PlayerSettingParameterItem, newItem: PlayerSettingParameterItem) = oldItem == newItem
        }
    }
}

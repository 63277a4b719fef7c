package valvovia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.ui.screen.player.setting.PlayerSettingFeedItem
import com.zenrorio.phoenix.ui.screen.player.setting.PlayerSettingParameterItem
import com.zenrorio.tricoloronline.mobile.R

/**
 * The rows of the player's settings sheet: a setting's title with its choices
 * (item_player_setting_feed, a choice item_player_setting_parameter; the current one selected). A
 * click on a choice goes to [onClick] with its setting.
 */
class PlayerSettingAdapter(private val onClick: (PlayerSettingParameterItem, PlayerSettingFeedItem) -> Unit) :
    ListAdapter<PlayerSettingFeedItem, PlayerSettingAdapter.FeedHolder>(DIFF) {

    class FeedHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val parameters: LinearLayout = view.findViewById(R.id.parameters)

        /** The setting this row shows (ActionHandler3 3 hands it with the chosen choice). */
        var selectedOption: PlayerSettingFeedItem? = null
    }

    /** What a chosen choice goes to (ActionHandler3 3). */
    val onOptionSelected: (PlayerSettingParameterItem, PlayerSettingFeedItem) -> Unit get() = onClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FeedHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_player_setting_feed, parent, false))

    override fun onBindViewHolder(holder: FeedHolder, position: Int) {
        val feed = getItem(position)
        holder.title.text = feed.title
        holder.selectedOption = feed
        holder.parameters.removeAllViews()
        for (parameter in feed.parameters) {
            val view = LayoutInflater.from(holder.parameters.context).inflate(R.layout.item_player_setting_parameter, holder.parameters, false)
            val textView = view.findViewById<TextView>(R.id.textView)
            textView.text = parameter.label
            // The current choice shows through the view's selected state.
            textView.isSelected = parameter.isSelected
            view.setOnClickListener { ActionHandler3(3, this, holder).invoke(parameter) }
            holder.parameters.addView(view)
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<PlayerSettingFeedItem>() {
            override fun areItemsTheSame(oldItem: PlayerSettingFeedItem, newItem: PlayerSettingFeedItem) = oldItem.type == newItem.type
            override fun areContentsTheSame(oldItem: PlayerSettingFeedItem, newItem: PlayerSettingFeedItem) = oldItem == newItem
        }
    }
}

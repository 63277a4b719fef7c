package valvovia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.viewmodel.player.events.PlayerEventsViewModel
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.SeriesNavigationBinding

/**
 * The episode overlay's sheet of the series' episodes (over the motion scene of the episode
 * overlay): folded it shows the series' name, open its episodes, the one playing marked; a click
 * plays an episode ([onEpisodeClick], its id). With no episodes it shows its error and reload
 * ([loadContent]).
 */
class SeriesNavigationOverlay(
    private val binding: SeriesNavigationBinding,
    motionLayout: MotionLayout,
    overlay: PlayerOverlayController,
    owner: Fragment,
    playerEvents: PlayerEventsViewModel,
    private val loadContent: () -> Unit,
    private val setFocusOnCurrentEpisode: () -> Unit,
    private val onEpisodeClick: (String) -> Unit,
) : FullscreenSheetPresenter(
    binding.root, binding.root, binding.content, binding.expandButton, motionLayout, R.id.show_series_navigation,
    R.id.overlay_shown_navigation_hidden, R.id.overlay_shown_navigation_shown, overlay, owner, playerEvents,
) {
    /** An episode of the sheet: its id, season's and own number, and name. */
    data class Item(val id: String, val season: Int?, val number: Int?, val name: String)

    /** The sheet's content: the series' name, its episodes, the one playing, and whether it failed. */
    data class State(val title: String, val episodes: List<Item>, val currentId: String?, val isError: Boolean)

    private val adapter = EpisodesAdapter()
    private var seriesError = false

    init {
        binding.episodes.adapter = adapter
        binding.reload.setOnClickListener { loadContent() }
    }

    fun processState(state: State?) {
        state ?: return
        binding.seriesTitle.text = state.title
        adapter.items = state.episodes
        adapter.currentId = state.currentId
        adapter.notifyDataSetChanged()
        binding.error.visibility = if (state.isError) View.VISIBLE else View.GONE
        updateInteraction()
    }

    /** The episode that plays: the list scrolls to it. */
    fun setSeriesNavigationPositionEvent(position: SeriesNavigationPosition?) {
        val index = adapter.items.indexOfFirst { it.id == adapter.currentId }
        if (position != null && index >= 0) binding.episodes.scrollToPosition(index)
    }

    /** The overlay stands over a failed playback: the sheet stays folded. */
    fun updateOverlaySeriesError(isSeriesLoadedError: Boolean) {
        seriesError = isSeriesLoadedError
        updateInteraction()
    }

    override fun isInteractionAllowed(): Boolean = super.isInteractionAllowed() && !seriesError && adapter.items.isNotEmpty()

    override fun changeUiStateOnExpandingHook(expanded: Boolean) {
        if (expanded) setFocusOnCurrentEpisode()
    }

    private inner class EpisodesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<Item> = emptyList()
        var currentId: String? = null

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_series_navigation_episode, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val context = holder.itemView.context
            holder.itemView.findViewById<TextView>(R.id.title).text =
                listOfNotNull(item.season?.let { context.getString(R.string.season) + " " + it }, item.number?.let { context.getString(R.string.episode) + " " + it }, item.name)
                    .joinToString(". ")
            holder.itemView.isSelected = item.id == currentId
            holder.itemView.setOnClickListener { if (item.id != currentId) onEpisodeClick(item.id) }
        }
    }
}

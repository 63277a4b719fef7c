package valvovia

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.zenrorio.tricoloronline.mobile.R
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.core.model.ui.epg.EpgItem
import com.zenrorio.phoenix.ui.screen.details.TvStreamingActivity

// The rows of the programme guide's pages (EpgGroupAdapter: a page a day; EpgAdapter: its programmes).

/** A page of the guide: the day's programmes in a list. */
class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField val recyclerView = (view as RecyclerView).apply { layoutManager = LinearLayoutManager(view.context) }
    @JvmField val scrollListener = object : RecyclerView.OnScrollListener() {}
}

/** A programme row; a click hands its item to the adapter's click callback. */
class EpgViewHolder(adapter: EpgAdapter, @JvmField val binding: EpisodeViewBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener {
            adapter.items.getOrNull(bindingAdapterPosition)?.let { adapter.diffHelper?.invoke(it as EpgItem) }
        }
    }
}

/** What changed in a programme row: 0 its texts, 1 its on-air mark, 2 its progress. */
class EpgPayload(@JvmField val type: Int?, @JvmField val item: EpgItem)

/** Compares the guide's programme rows; a changed row gets the payloads of its changed parts. */
class ListDiffCallback2(private val old: List<*>, private val new: List<*>) : DiffUtil.Callback() {
    override fun getOldListSize() = old.size
    override fun getNewListSize() = new.size
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
        (old[oldPosition] as EpgItem).epgEvent == (new[newPosition] as EpgItem).epgEvent
    override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition] == new[newPosition]
    override fun getChangePayload(oldPosition: Int, newPosition: Int): Any {
        val before = old[oldPosition] as EpgItem
        val after = new[newPosition] as EpgItem
        return listOfNotNull(
            EpgPayload(0, after).takeIf { before.startTimeStr != after.startTimeStr || before.isArchived != after.isArchived },
            EpgPayload(1, after).takeIf { before.isLive != after.isLive },
            EpgPayload(2, after).takeIf { before.progressPercent != after.progressPercent },
        )
    }
}

/**
 * The programme click of the guide (an R8 lambda of EpgGroupAdapter, its case [mode]): opens the
 * programme's card over the guide, for the channel the player plays.
 */
class ViewHolderState(private val adapter: EpgGroupAdapter, private val mode: Int) : (EpgItem) -> Unit {
    override fun invoke(item: EpgItem) {
        val fragment = adapter.hostFragment ?: return
        val player = fragment.activity as? TvStreamingActivity ?: return
        EventDetailDialog.showEventDetailDialog(fragment.childFragmentManager, item, player.presenter.dataStore.currentChannel())
    }
}

/** Binds a programme's season, episode and part numbers into its episode line (the R8 merge keeps its app half here). */
object BillingErrorMapper {
    @JvmStatic
    fun bindEpisodeInfo(line: EpisodeViewBinding, seasonNumber: Int?, episodeNumber: Int?, partNumber: Int?) {
        val resources = line.root.resources
        ViewExtensions.setTextOrGone(line.seasonNumberText as TextView, seasonNumber?.let { "${resources.getString(R.string.season)} $it" })
        ViewExtensions.setTextOrGone(line.episodeNumberText, episodeNumber?.let { "${resources.getString(R.string.episode)} $it" })
        ViewExtensions.setTextOrGone(line.partText as TextView, partNumber?.let { "${resources.getString(R.string.part)} $it" })
        line.root.isVisible = seasonNumber != null || episodeNumber != null || partNumber != null
    }

    /** The exception a failed socket or a missing answer stands for; null for an answer of the server. */
    @JvmStatic
    fun toBillingException(response: SocketEvent): com.zenrorio.google_billing.exceptions.BillingException? = when (response) {
        UnavailableResponse -> com.zenrorio.google_billing.exceptions.ServerNotAvailableException(null, 2)
        TimeoutResponse -> com.zenrorio.google_billing.exceptions.ServerTimeoutException(null, 2)
        else -> null
    }
}

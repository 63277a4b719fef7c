package valvovia

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zenrorio.phoenix.core.model.ui.series.Episode
import com.zenrorio.phoenix.core.model.ui.series.Season
import com.zenrorio.phoenix.core.model.ui.series.Series
import com.zenrorio.phoenix.ui.screen.series.detail.season.EpisodeItem
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import state.ActionState

/** The season a season page shows (its arguments, as the nav-args generator writes them). */
data class SelectedSeason(val seasonId: String) {
    fun toBundle(): Bundle = Bundle().apply { putString("seasonId", seasonId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectedSeason =
            SelectedSeason(requireNotNull(bundle.getString("seasonId")) { "Required argument \"seasonId\" is missing" })
    }
}

/** The season tab the series screen shows; every season page reads it (scoped to the series screen). */
class ParentSeasonViewModel : ViewModel() {
    private val selected = MutableStateFlow<String?>(null)
    val selectedSeasonId: StateFlow<String?> get() = selected

    fun selectSeason(seasonId: String?) {
        selected.value = seasonId
    }
}

/** An episode the season page scrolls to. */
data class EpisodeEvent(val episodeId: String)

/**
 * One season page: the episodes of [selectedSeason] out of the series details, each with what the
 * series' target actions allow (watch, buy only, nothing); a click is handed to the series screen.
 */
class SeasonEpisodesViewModel(private val selectedSeason: SelectedSeason) : ViewModel() {
    val episodes = MutableStateFlow<List<EpisodeItem>>(emptyList())
    val episodeClickEvents = common.SingleLiveEvent<EpisodeItem>()
    val purchaseSyncState = MutableLiveData(false)

    private var series: Series? = null

    fun setMetadataDetail(series: Series) {
        this.series = series
        val season = series.seasons.orEmpty().find { it.id == selectedSeason.seasonId } ?: return
        val meta = series.targetActionMetaData
        episodes.value = season.episodes.orEmpty().map { episode ->
            val isCurrent = meta?.continueSeason != null && episode.seasonNumber == meta.continueSeason &&
                episode.episodeNumber == meta.continueEpisode
            EpisodeItem(episode, accessOf(episode, meta?.actions.orEmpty()), isCurrent, series.type)
        }
    }

    /** A season of the series changed (the series screen's pager pushes it in): its episodes show at once. */
    fun updateSeason(season: Season) {
        val series = series ?: return
        setMetadataDetail(series.copy(seasons = series.seasons.orEmpty().map { if (it.id == season.id) season else it }))
    }

    /** Free episodes and watchable series play; a series only for sale is buy-only; else nothing. */
    private fun accessOf(episode: Episode, actions: Set<ContentTier>): ActionState = when {
        episode.isFree == true || ContentTier.Watch in actions || ContentTier.Avod in actions -> ActionState.Watch
        ContentTier.Buy in actions -> ActionState.OnlyBuy
        else -> ActionState.None
    }

    fun onEpisodeClick(item: EpisodeItem) {
        episodeClickEvents.value = item
    }
}

/** View binding of `fmt_season`, as the generator makes it. */
class FmtSeasonBinding(private val rootView: View, val rvEpisodes: RecyclerView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = FmtSeasonBinding(view, view.findViewById(R.id.rvEpisodes))
    }
}

/** View binding of `item_episode`, as the generator makes it. */
class EpisodeBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val episodeBlock: FrameLayout,
    @JvmField val episodeDescription: AppCompatTextView,
    @JvmField val episodeDoneShadow: FrameLayout,
    @JvmField val episodeDuration: AppCompatTextView,
    @JvmField val episodeGradient: FrameLayout,
    @JvmField val episodeImage: AppCompatImageView,
    @JvmField val episodeName: AppCompatTextView,
    @JvmField val episodePay: AppCompatImageView,
    @JvmField val freeTitle: TextView,
    @JvmField val progressDone: ImageView,
    @JvmField val watchProgress: ProgressBar,
) : ViewBinding {
    override fun getRoot(): View = root
}


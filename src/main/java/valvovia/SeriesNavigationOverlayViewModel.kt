package valvovia

import androidx.lifecycle.ViewModel
import com.zenrorio.phoenix.core.model.ui.synthetic.SeriesPlayerData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Where the episode that plays stands in its series: its season's and its own place (from 0). */
data class SeriesNavigationPosition(val seasonIndex: Int, val episodeIndex: Int)

/**
 * The series of the episode player's overlay ([data]: its seasons and episodes, the episode that
 * plays): the navigation sheet's content ([contentState]) and the place of the episode that plays
 * in it ([navigationPosition]), set again when the sheet asks ([setFocusOnCurrentEpisode]).
 */
class SeriesNavigationOverlayViewModel(private val data: SeriesPlayerData) : ViewModel() {
    private val content = MutableStateFlow<SeriesNavigationOverlay.State?>(null)
    val contentState: StateFlow<SeriesNavigationOverlay.State?> get() = content

    private val position = MutableStateFlow<SeriesNavigationPosition?>(null)
    val navigationPosition: StateFlow<SeriesNavigationPosition?> get() = position

    init {
        loadContent()
    }

    /** The series' seasons and episodes as the player has them, the episode that plays marked. */
    fun loadContent() {
        content.value = SeriesNavigationOverlay.State(
            data.seriesName,
            data.seasons.flatMap { season -> season.episodes.map { SeriesNavigationOverlay.Item(it.id, season.number, it.number, it.name) } },
            data.episodeMetadataId,
            data.seasons.isEmpty(),
        )
        setFocusOnCurrentEpisode()
    }

    /** The place of the episode that plays now. */
    fun setFocusOnCurrentEpisode() {
        val seasonIndex = data.seasons.indexOfFirst { season -> season.episodes.any { it.id == data.episodeMetadataId } }
        if (seasonIndex < 0) return
        position.value = SeriesNavigationPosition(seasonIndex, data.seasons[seasonIndex].episodes.indexOfFirst { it.id == data.episodeMetadataId })
        content.value = content.value?.copy(currentId = data.episodeMetadataId)
    }
}

/**
 * The episode overlay's side of an episode switch: the episode asked ([pendingEpisodeSwitch],
 * until it plays) and the switches done ([switchState]: the id of each new episode).
 */
class EpisodeSwitchPresenter : ViewModel() {
    var pendingEpisodeSwitch: String? = null
    val switchState = common.SingleLiveEvent<String>()
    private var current: String? = null

    /** The episode that plays ([contentId]); a new one is a switch done. */
    fun onEpisode(contentId: String?) {
        if (contentId == null || contentId == current) return
        val switched = current != null
        current = contentId
        if (pendingEpisodeSwitch == contentId) pendingEpisodeSwitch = null
        if (switched) switchState.send(contentId)
    }
}

/*
 * Builds the subtitle choices from the player's state, with an "off" entry first, and publishes
 * the list only when it changes. A click marks the chosen row in the same items LiveData at once,
 * without waiting for the next player state, then sends the choice as a one-shot event.
 */
package valvovia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenrorio.phoenix.ui.screen.player.setting.PlayerSettingParameterItem
import common.SingleLiveEvent
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The subtitles' quick choice of the episode overlay (SubtitleSelectorDialog): the stream's
 * subtitles and "off", the current one marked ([setPlayerState], from the player's state); a
 * choice goes to the overlay as [selected].
 */
class SubtitleViewModel(private val offLabel: String) : ViewModel() {
    val items = MutableLiveData<List<PlayerSettingParameterItem>>(emptyList())
    val selected = SingleLiveEvent<PlayerSettingParameterItem>()
    val dismissEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun setPlayerState(playerState: PlayerData) {
        // The cast assumes the state's meta is SubtitleSettings. Any other meta throws
        // ClassCastException.
        val subtitles = playerState.getMeta() as SubtitleSettings
        val list = listOf(PlayerSettingParameterItem(OFF, offLabel, subtitles.selectedSubtitle == null)) +
            subtitles.subtitles.mapIndexed { index, track ->
                PlayerSettingParameterItem("s${track.id}", track.label ?: track.language ?: "${index + 1}", subtitles.selectedSubtitle?.id == track.id,
                    track = MediaTrack(track.id.orEmpty(), track.language, track.label))
            }
        if (list != items.value) items.value = list
    }

    fun onItemClick(item: PlayerSettingParameterItem) {
        items.value = items.value.orEmpty().map { it.copy(isSelected = it.id == item.id) }
        selected.send(item)
    }

    private companion object {
        const val OFF = "subtitlesOff"
    }
}

package valvovia

import android.app.Application
import com.zenrorio.phoenix.ui.screen.player.setting.PlayerSettingFeedItem
import com.zenrorio.phoenix.ui.screen.player.setting.PlayerSettingParameterItem
import com.zenrorio.phoenix.ui.screen.player.setting.PlayerSettingType
import com.zenrorio.tricoloronline.mobile.R
import common.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The player's settings sheet (PlayerSettingDialog) over a film or an episode: the qualities,
 * audio tracks and subtitles the playing stream declares ([setPlayerState], from the player's
 * state), the current ones marked. A choice goes to the overlay as [qualitySelected],
 * [audioSelected] or [subtitleSelected] (the overlay hands it to the player); the sheet's close is
 * [settingsEvent] (the overlay shows its controls again).
 */
class PlayerSettingViewModel(private val application: Application) : androidx.lifecycle.ViewModel() {

    private val feeds = MutableStateFlow<List<PlayerSettingFeedItem>>(emptyList())
    val list: StateFlow<List<PlayerSettingFeedItem>> get() = feeds

    val qualitySelected = SingleLiveEvent<PlayerSettingParameterItem>()
    val audioSelected = SingleLiveEvent<PlayerSettingParameterItem>()
    val subtitleSelected = SingleLiveEvent<PlayerSettingParameterItem>()
    val settingsEvent = SingleLiveEvent<Unit>()
    /** The sheet's close (the sheet sends it; the overlay hears it as [settingsEvent]). */
    val dismissEvent: SingleLiveEvent<Unit> get() = settingsEvent

    private var state: Triple<VideoQualitySettings<VideoQuality>, AudioTracksSettings, SubtitleSettings>? = null

    /**
     * The player's state (a film's or episode's VodPlayerState, a channel's TvPlayerState): the
     * stream's tracks and the ones chosen (its payload, source and meta).
     */
    fun setPlayerState(playerState: PlayerData) {
        val tracks = Triple(
            playerState.getPayload() as VideoQualitySettings<VideoQuality>,
            playerState.getSource() as AudioTracksSettings,
            playerState.getMeta() as SubtitleSettings,
        )
        if (state == tracks) return
        state = tracks
        feeds.value = feedsOf(tracks.first, tracks.second, tracks.third)
    }

    /** A choice in the sheet: it becomes the current one and goes to the player. */
    fun onParameterClick(parameter: PlayerSettingParameterItem, feed: PlayerSettingFeedItem) {
        feeds.value = feeds.value.map { item ->
            if (item.type != feed.type) item else item.copy(parameters = item.parameters.map { it.copy(isSelected = it.id == parameter.id) })
        }
        when (feed.type) {
            PlayerSettingType.Quality -> qualitySelected.send(parameter)
            PlayerSettingType.Audio -> audioSelected.send(parameter)
            PlayerSettingType.Subtitles -> subtitleSelected.send(parameter.copy(previous = feed.parameters.firstOrNull { it.isSelected }?.track))
        }
    }

    private fun feedsOf(qualities: VideoQualitySettings<VideoQuality>, audio: AudioTracksSettings, subtitles: SubtitleSettings): List<PlayerSettingFeedItem> {
        val heights = qualities.availableQuality.mapNotNull { quality -> quality.getItems().maxOfOrNull { it.y } }.distinct().sortedDescending()
        val current = qualities.currentQuality?.getItems()?.maxOfOrNull { it.y }
        val qualityItems = listOf(PlayerSettingParameterItem(AUTO, string(R.string.player_setting_quality_auto), qualities.isAutoMode || current == null)) +
            heights.map { PlayerSettingParameterItem("q$it", "${it}p", !qualities.isAutoMode && it == current, maxHeight = it) }

        val audioItems = audio.audioTracks.mapIndexed { index, track ->
            val selected = audio.selectedAudioTrack?.let { it.id == track.id } ?: (index == 0)
            PlayerSettingParameterItem("a${track.id}", track.label ?: track.language ?: "${index + 1}", selected,
                track = MediaTrack(track.id.orEmpty(), track.language, track.label))
        }

        val subtitleItems = listOf(PlayerSettingParameterItem(OFF, string(R.string.player_setting_subtitles_off), subtitles.selectedSubtitle == null)) +
            subtitles.subtitles.mapIndexed { index, track ->
                PlayerSettingParameterItem("s${track.id}", track.label ?: track.language ?: "${index + 1}", subtitles.selectedSubtitle?.id == track.id,
                    track = MediaTrack(track.id.orEmpty(), track.language, track.label))
            }

        return listOfNotNull(
            PlayerSettingFeedItem(PlayerSettingType.Quality, string(R.string.player_setting_quality), qualityItems).takeIf { heights.isNotEmpty() },
            PlayerSettingFeedItem(PlayerSettingType.Audio, string(R.string.player_setting_audio), audioItems).takeIf { audioItems.isNotEmpty() },
            PlayerSettingFeedItem(PlayerSettingType.Subtitles, string(R.string.player_setting_subtitles), subtitleItems).takeIf { subtitles.subtitles.isNotEmpty() },
        )
    }

    private fun string(id: Int) = application.getString(id)

    private companion object {
        const val AUTO = "autoQuality"
        const val OFF = "subtitlesOff"
    }
}

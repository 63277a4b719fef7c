package com.zenrorio.phoenix.ui.screen.player.overlay.components

import com.zenrorio.phoenix.core.model.EpgEvent
import com.zenrorio.phoenix.core.model.api.channels.MdsChannel
import com.zenrorio.phoenix.viewmodel.player.TvStreamingFragmentViewModel
import favoritebutton.FavoriteButtonState
import ji.SeekGesture
import zg.PlayerInfo

// What the live overlay's view model of the Kotlin generation (TvStreamingFragmentViewModel) hands
// each component of that overlay.

/** The side panel: the programmes, the current one, the channels, the current channel and the open list. */
sealed interface EpgOverlayState {
    data class Data(
        val epgEvents: List<EpgEvent>,
        val currentEpg: EpgEvent?,
        val channels: List<MdsChannel>,
        val currentChannel: MdsChannel?,
        val contentMode: TvStreamingFragmentViewModel.ContentMode,
    ) : EpgOverlayState
}

/** The overlay as a whole: live or not, the player's info, the favourite button, lock, loading and error. */
sealed interface OverlayStatusState {
    data class Data(
        val isLive: Boolean,
        val playerInfo: PlayerInfo,
        val favoriteState: FavoriteButtonState,
        val isLocked: Boolean,
        val isLoading: Boolean,
        val error: Throwable?,
    ) : OverlayStatusState
}

/** The play/pause button's state. */
sealed interface PlayPauseState {
    data class Changed(val state: valvovia.PlayPauseState) : PlayPauseState
}

/** The bottom controls: loading, whether pausing is allowed, live. */
sealed interface PlaybackControlsState {
    data class Data(
        val isLoading: Boolean = false,
        val isPausingEnabled: Boolean = true,
        val isLive: Boolean = false,
    ) : PlaybackControlsState
}

/** The programme's name, age mark, season and episode, and the channel's name. */
sealed interface ProgramInfoState {
    data class Data(
        val programName: String,
        val ageRating: Int?,
        val season: Int?,
        val episode: Int?,
        val channelName: String,
    ) : ProgramInfoState
}

/** A rewind hint shown where the double tap landed: its text and icon. */
sealed interface RewindHintState {
    data class Shown(val touchArea: SeekGesture.TouchArea, val text: String, val iconRes: Int) : RewindHintState
}

/** The timeline: pausing and seeking allowed, thumb, position and live position (seconds), the programme and error. */
sealed interface RewindProgressState {
    data class Data(
        val isPausingEnabled: Boolean,
        val isSeekEnabled: Boolean,
        val isThumbVisible: Boolean,
        val position: Long,
        val isEpgLive: Boolean,
        val livePosition: Long,
        val channel: MdsChannel?,
        val epgEvent: EpgEvent?,
        val error: Throwable?,
        val isLoading: Boolean,
    ) : RewindProgressState
}

package com.zenrorio.phoenix.ui.screen.player.setting

import valvovia.MediaTrack

/** The settings of the player sheet: the stream's quality, its audio track and its subtitles. */
enum class PlayerSettingType { Quality, Audio, Subtitles }

/**
 * A choice of a player setting: its label, whether it is the current one, and what it asks of the
 * player: [maxHeight] the highest video height for a quality (null: automatic), [track] the audio
 * or subtitle track (null: subtitles off).
 */
data class PlayerSettingParameterItem(
    val id: String,
    val label: String,
    val isSelected: Boolean,
    val maxHeight: Int? = null,
    val track: MediaTrack? = null,
    /** For a subtitle choice: the track chosen before it (the analytics report both). */
    val previous: MediaTrack? = null,
) {
    /** The subtitle chosen and the one before (the R8 UiEventHandler's `selection` and `category`). */
    val selection: MediaTrack? get() = track
    val category: MediaTrack? get() = previous
}

/** A setting of the player sheet with its title and choices. */
data class PlayerSettingFeedItem(
    val type: PlayerSettingType,
    val title: String,
    val parameters: List<PlayerSettingParameterItem>,
)

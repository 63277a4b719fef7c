package valvovia

import com.zenrorio.phoenix.ui.screen.series.detail.season.EpisodeItem

/**
 * Carries the season item and the episode request as one dialog event.
 */
data class ShowEpisode(
    val season: EpisodeItem,
    val episode: ContentRequest
) : AvodOrBuyDialogEvent {
    /** The episode to play (the older card's name). */
    val content: ContentRequest get() = episode
}

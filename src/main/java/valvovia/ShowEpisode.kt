package valvovia

/**
 * Carries the season item and the episode request as one dialog event.
 */
data class ShowEpisode(
    val season: EpisodeItem,
    val episode: ContentRequest
) : AvodOrBuyDialogEvent

package valvovia.player

/**
 * What the episode player was opened with: the series ([seriesId]), the episode asked ([episodeId],
 * empty for the series' own item) and the season it plays from ([sourceId]).
 */
data class PlayerEvent(
    val seriesId: String,
    val episodeId: String,
    val sourceId: String,
)

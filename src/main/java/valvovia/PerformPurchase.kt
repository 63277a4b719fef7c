package valvovia

/**
 * Purchase request raised from the dialog. It carries the season id and the episode chosen for
 * buying.
 */
data class PerformPurchase(
    val seasonId: String,
    val episode: ContentRequest
) : AvodOrBuyDialogEvent {
    /** The episode to buy (the older card's name). */
    val content: ContentRequest get() = episode

    /** What the player is started with after the purchase: the episode's action. */
    val playData: String? get() = episode.tier?.code
}

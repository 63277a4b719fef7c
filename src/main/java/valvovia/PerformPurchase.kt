package valvovia

/**
 * Purchase request raised from the dialog. It carries the season id and the episode chosen for
 * buying.
 */
data class PerformPurchase(
    val seasonId: String,
    val episode: ContentRequest
) : AvodOrBuyDialogEvent

package valvovia

/** The seasons-to-buy dialog's list: the whole series and the seasons sold on their own, and the one chosen (null at first). */
data class SeasonsPurchaseState(val items: ArrayList<SeriesInfo>, val selectedId: String?)

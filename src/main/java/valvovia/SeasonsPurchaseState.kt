package valvovia

import com.zenrorio.phoenix.core.model.ui.series.PurchasableItem

/** The seasons-to-buy dialog's list: the seasons sold on their own, and the one chosen (null at first). */
data class SeasonsPurchaseState(val items: ArrayList<PurchasableItem>, val selectedId: String?)

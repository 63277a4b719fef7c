package com.zenrorio.phoenix.core.model.ui.series

import com.zenrorio.phoenix.core.model.api.offers.OfferGroup
import valvovia.Season as SeasonRow

/** A season sold on its own: its id (the content its offers name), its name and its offer group; a row of the seasons-to-buy list (number and posters from the series' season). */
data class PurchasableItem(
    override val id: String, val name: String, val offerGroup: OfferGroup,
    override val number: Int? = null, override val posterUrl: String? = null, override val backdropUrl: String? = null,
) : SeasonRow {
    /** The cheapest of its offers. */
    val price: Double get() = offerGroup.offers.minOfOrNull { it.totalPrice } ?: 0.0
    override val poster: String? get() = posterUrl

    constructor(offerGroup: OfferGroup, season: Season? = null) : this(offerGroup.offers.firstOrNull()?.contentId.orEmpty(), offerGroup.name, offerGroup,
        season?.seasonNumber, season?.poster, season?.fallbackPoster)
}

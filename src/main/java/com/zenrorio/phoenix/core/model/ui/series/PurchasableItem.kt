package com.zenrorio.phoenix.core.model.ui.series

import com.zenrorio.phoenix.core.model.api.offers.OfferGroup

/** A season sold on its own: its id (the content its offers name), its name and its offer group. */
data class PurchasableItem(val id: String, val name: String, val offerGroup: OfferGroup) {
    /** The cheapest of its offers. */
    val price: Double get() = offerGroup.offers.minOfOrNull { it.totalPrice } ?: 0.0

    constructor(offerGroup: OfferGroup) : this(offerGroup.offers.firstOrNull()?.contentId.orEmpty(), offerGroup.name, offerGroup)
}

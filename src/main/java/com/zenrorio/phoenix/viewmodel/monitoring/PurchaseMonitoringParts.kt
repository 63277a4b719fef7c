package com.zenrorio.phoenix.viewmodel.monitoring

import com.zenrorio.phoenix.ui.screen.offers.PurchaseFlowType
import valvovia.Offer

/** The content a purchase flow sells: a TV flow's channel id, else the offers' metadata id. */
internal val PurchaseFlowType.contentId: String?
    get() = if (this is PurchaseFlowType.TvPurchaseFlow) contentId else offerMetadataId

/** The channel item a TV purchase is for: the flow's offer metadata id. */
internal val PurchaseFlowType.TvPurchaseFlow.channelContentId: String?
    get() = offerMetadataId

/** The subscription an offer sells (its content's name). */
internal val Offer.subscriptionName: String
    get() = contentName

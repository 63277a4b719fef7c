package com.zenrorio.tvod.model

import kotlinx.serialization.Serializable

/**
 * One offer of an order paid through the bank (SendOrder.AppSendOrder): the content and the offer
 * with its price; the purchase type only for a content bought outright (null for a subscription).
 */
@Serializable
data class OrderItem(
    val contentCode: String,
    val contentName: String,
    val offerId: String,
    val totalPrice: Double,
    val purchaseType: String? = null,
    val contentId: String? = null,
)

package com.zenrorio.tvod.model

import kotlinx.serialization.Serializable

/** One offer of an order paid through the bank (SendOrder.AppSendOrder). */
@Serializable
data class OrderItem(val offerId: String)

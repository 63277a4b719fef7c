/*
 * Models outgoing order messages as a sealed hierarchy whose encoding is delegated to
 * SendOrderSerializer. Each serializable subtype has a fixed messageType default that
 * @EncodeDefault writes into the output even when defaults are otherwise skipped, plus a mutable
 * messageId.
 */
@file:OptIn(ExperimentalSerializationApi::class)

package com.zenrorio.tvod.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

@Serializable(with = SendOrderSerializer::class)
sealed class SendOrder {
    /**
     * Declared var so an id can be assigned after an order is built; every subtype defaults it to
     * -1.
     */
    abstract var messageId: Int

    @Serializable
    data class GoogleSendOrder(
        val packageName: String,
        val productId: String? = null,
        val subscriptionId: String? = null,
        val token: String,
        val contentCode: String,
        val contentName: String,
        val contentId: String? = null,
        @EncodeDefault val messageType: String = "sendGoogleOrder",
        val purchaseType: String? = null,
        val phone: String? = null,
        val email: String? = null,
        val appsflyerId: String? = null,
        override var messageId: Int = -1,

        ) : SendOrder()

    data class UnknownSendOrder(override var messageId: Int = -1) : SendOrder() {
        override fun toString(): String = "Unknown(messageId=$messageId)"
    }

    @Serializable
    data class GoogleRestorePurchases(
        val packageName: String,
        val phone: String? = null,
        val email: String? = null,
        val subscriptions: List<Subscription>,
        @EncodeDefault val messageType: String = "sendGoogleRestorePurchases",
        val appsflyerId: String? = null,
        override var messageId: Int = -1

    ) : SendOrder() {
        /**
         * Pairs one subscription id with its purchase token; a restore request carries a list of
         * these.
         */
        @Serializable
        data class Subscription(
            val subscriptionId: String,
            val token: String
        )
    }

    /**
     * Only bankSite is required here; every other field defaults to null except messageType and
     * messageId.
     */
    @Serializable
    data class AppSendOrder(
        val bankSite: String,
        val bindingId: String? = null,
        val createBinding: Boolean? = null,
        val directPayment: Boolean? = null,
        val email: String? = null,
        val offerItems: ArrayList<OrderItem>? = null,
        val phone: String? = null,
        val platformId: String? = null,
        @EncodeDefault val messageType: String = "sendOrder",
        override var messageId: Int = -1
    ) : SendOrder()
}

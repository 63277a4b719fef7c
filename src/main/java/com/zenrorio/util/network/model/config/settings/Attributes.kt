/*
 * Holds a settings payload decoded with kotlinx.serialization, where each property reads the
 * hyphenated JSON key named in its SerialName. Every property is nullable with a default, so a
 * payload missing any key still decodes. The derived texts map turns the message list into a
 * lookup by code, and isPromouniversalsData turns its nullable flag into a plain Boolean.
 */
package com.zenrorio.util.network.model.config.settings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults differ: onboarding falls back to false, while every other absent key becomes null.
 * texts is rebuilt on each read and is null when messages is absent. When two messages share a
 * code, texts keeps the later one's text. isPromouniversalsData counts null as false.
 */
@Serializable
data class Attributes(
    @SerialName("esb-url")
    val esbUrl: String? = null,

    @SerialName("ads-url")
    val adsUrl: String? = null,

    @SerialName("mobile-api-url")
    val mobileApiUrl: String? = null,

    @SerialName("monetization-labels")
    val monetizationLabels: List<MonetizationConfig>? = null,

    @SerialName("onboarding")
    val onboarding: Boolean? = false,

    @SerialName("watch-point-sending-interval")
    val watchPointSendingInterval: Int? = null,

    @SerialName("app-svod-confirmation")
    val inAppSubscriptionsConfirmation: Boolean? = null,

    @SerialName("disabled-services")
    val disabledServices: List<String>? = null,

    @SerialName("messages")
    val messages: List<Message>? = null,


    @SerialName("age-limit-start")
    val ageStartDelayInSeconds: Long? = null,

    @SerialName("age-limit-duration")
    val ageDurationInSeconds: Long? = null,

    @SerialName("target-action-wait-timeout")
    val tvTargetActionsTimeout: Double? = null,

    @SerialName("switch-channel-action-timeout")
    val tvTargetActionsDelay: Double? = null,

    @SerialName("currency-code")
    val currencyCode: String? = null,

    @SerialName("currency-symbol")
    val currencySymbol: String? = null,

    @SerialName("person-post-feeds")
    val personPosts: List<PersonPost>? = null,

    @SerialName("inapp-prohibited-text")
    val inAppProhibitedText: String? = null,

    @SerialName("payment-types")
    val paymentTypes: List<PaymentType>? = null,

    @SerialName("promouniversals-data")
    val promouniversalsData: Boolean? = null

) {
    /** The [messages]' texts by their codes (e.g. "BO-Text-2"). */
    val texts: Map<String, String>? get() = messages?.associate { it.code to it.text }

    /** Whether the content data still comes from the promo-universals platform (the older splash migrates it once). */
    fun isPromouniversalsData(): Boolean = promouniversalsData == true
}

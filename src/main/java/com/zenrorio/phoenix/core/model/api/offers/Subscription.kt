/*
 * Describes one subscription service decoded from JSON with hyphenated keys and passed between
 * Android components as a Parcelable, holding its texts, image links, extra parameters, lowest
 * price and offers.
 */
package com.zenrorio.phoenix.core.model.api.offers

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import valvovia.Offer

/**
 * Every property has a default, so a JSON object missing a key still decodes: absent texts and
 * price stay null, absent lists become empty. offers is a var, so its list can be replaced after
 * decoding.
 */
@Parcelize
@Serializable
data class Subscription(

    @SerialName(value = "service-id")
    val serviceId: String? = null,

    @SerialName(value = "service-name")
    val serviceName: String? = null,

    @SerialName(value = "service-short-description")
    val serviceShortDescription: String? = null,

    @SerialName(value = "service-full-description")
    val serviceFullDescription: String? = null,

    @SerialName(value = "logo-url")
    val logoUrl: String? = null,

    @SerialName(value = "horizontal-poster-url")
    val horizontalPosterUrl: String? = null,

    @SerialName(value = "vertical-poster-url")
    val verticalPosterUrl: String? = null,

    @SerialName(value = "additional-params")
    val additionalParams: List<AdditionalParam> = listOf(),

    @SerialName(value = "service-min-price")
    val minPrice: Double? = null,

    @SerialName(value = "offer-items")
    var offers: List<Offer> = listOf()

) : Parcelable

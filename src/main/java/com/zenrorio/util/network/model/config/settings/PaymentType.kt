/*
 * Serializable payment-type entry; every field defaults to null, so keys missing from the input
 * decode as null.
 */
package com.zenrorio.util.network.model.config.settings

import kotlinx.serialization.Serializable

@Serializable
data class PaymentType(
    val code: String? = null,
    val available: Boolean? = null,
    val priority: Int? = null
)

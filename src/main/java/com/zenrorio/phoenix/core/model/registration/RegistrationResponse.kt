/*
 * Serializable registration response where every field defaults to null, and expiry_time is read
 * through ExpiryTimeSerializer into a Timestamp.
 */
package com.zenrorio.phoenix.core.model.registration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import time.Timestamp

@Serializable
data class RegistrationResponse(

    @SerialName("expiry_time")
    @Serializable(with = ExpiryTimeSerializer::class)
    val expiryTime: Timestamp? = null,

    val message: String? = null,
    val token: String? = null,
)

/*
 * Serializable token check data with a customer ID and issue and expiry dates kept as plain
 * strings.
 */
package com.zenrorio.shieldauthlib

import kotlinx.serialization.Serializable

@Serializable
data class CheckToken(
    val customerId: String,
    val issuedDate: String,
    val expireDate: String
)

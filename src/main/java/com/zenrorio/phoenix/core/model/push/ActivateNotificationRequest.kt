/*
 * Serializable payload carrying extMessageId and pushToken, both required non-null strings with no
 * defaults.
 */
package com.zenrorio.phoenix.core.model.push

import kotlinx.serialization.Serializable

@Serializable
class ActivateNotificationRequest(
    val extMessageId: String,
    val pushToken: String,
)

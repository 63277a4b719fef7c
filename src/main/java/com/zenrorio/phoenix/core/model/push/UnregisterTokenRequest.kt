/*
 * Serializable payload holding only a required pushToken; as a plain class, its equality is by
 * identity.
 */
package com.zenrorio.phoenix.core.model.push

import kotlinx.serialization.Serializable

@Serializable
class UnregisterTokenRequest(
    val pushToken: String,
)

/*
 * Serializable pair of a smart card ID and an abonent ID, both required.
 */
package com.zenrorio.shieldauthlib

import kotlinx.serialization.Serializable

@Serializable
data class AbonentInfo(
    val smartCardId: String,
    val abonentId:   String
)

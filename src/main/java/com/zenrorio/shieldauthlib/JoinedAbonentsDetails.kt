/*
 * Serializable holder for the list of abonents joined to one user.
 */
package com.zenrorio.shieldauthlib

import kotlinx.serialization.Serializable

@Serializable
data class JoinedAbonentsDetails(
    val abonents: List<AbonentInfo>,
)

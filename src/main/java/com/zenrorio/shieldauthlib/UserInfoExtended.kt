/*
 * Internal typed counterpart of UserInfo that decodes the same field into JoinedAbonentsDetails.
 */
package com.zenrorio.shieldauthlib

import kotlinx.serialization.Serializable

@Serializable
internal data class UserInfoExtended(
    val joinedAbonentsDetails: JoinedAbonentsDetails
)

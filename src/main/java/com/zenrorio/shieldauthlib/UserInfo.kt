/*
 * Carries joined abonent details as a String that the custom RawJsonStringSerializer handles.
 */
package com.zenrorio.shieldauthlib

import kotlinx.serialization.Serializable

@Serializable
data class UserInfo(
    @Serializable(with = RawJsonStringSerializer::class)
    val joinedAbonentsDetails: String
)

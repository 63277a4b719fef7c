/*
 * JSON shape read from the personal_office_token key, with an optional meta object that defaults
 * to null.
 */
package com.zenrorio.shieldauthlib

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class PersonalOfficeTokenInfoJson(
    @SerialName("personal_office_token")
    val token: String,
    val meta: JsonObject? = null
)

/*
 * Serializable error record with a numeric code, a title and an optional detail.
 */
package com.zenrorio.shieldauthlib

import kotlinx.serialization.Serializable

@Serializable
data class DrmError(val code: Int, val title:String, val detail:String? = null) {}

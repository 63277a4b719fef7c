/*
 * Serializable wrapper that carries a list of error records.
 */
package com.zenrorio.shieldauthlib

import kotlinx.serialization.Serializable

@Serializable
data class DrmErrorList(val errors: List<DrmError>)

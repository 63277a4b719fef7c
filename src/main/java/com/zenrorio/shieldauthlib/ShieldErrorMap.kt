/*
 * A serializable mapping from each ShieldError to its text.
 */
package com.zenrorio.shieldauthlib

import kotlinx.serialization.Serializable

@Serializable
data class ShieldErrorMap(
    val errors: Map<ShieldError, String>
)

/*
 * Serializable device entry; guid and maskId have no defaults, so decoding needs both.
 */
package com.zenrorio.phoenix.core.model.registration

import kotlinx.serialization.Serializable

@Serializable
data class Device(
    val guid: String,
    val maskId: String
)

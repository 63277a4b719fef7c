/*
 * Serializable response carrying an optional image string that may be null.
 */
package com.zenrorio.phoenix.core.model.registration

import kotlinx.serialization.Serializable

@Serializable
data class ImageResponse(
    val image:String?
)

/*
 * Serializable license request whose optional login field defaults to null when unset.
 */
package com.zenrorio.phoenix.core.model.registration

import kotlinx.serialization.Serializable

@Serializable
data class LicenseRequest(
    val login: String? = null
)

/*
 * Serializable exception value that carries a single description string.
 */
package com.zenrorio.phoenix.core.model.api.esb

import kotlinx.serialization.Serializable

@Serializable
data class UpdateUserEmailException(val description: String) : Exception()

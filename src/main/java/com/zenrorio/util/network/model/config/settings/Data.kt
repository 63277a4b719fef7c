/*
 * Pairs a type string with Attributes, and absent keys decode as null.
 */
package com.zenrorio.util.network.model.config.settings

import kotlinx.serialization.Serializable

@Serializable
data class Data(
        val type: String? = null,
        val attributes: Attributes? = null)

/*
 * Serializable root wrapper; a missing data key decodes to null.
 */
package com.zenrorio.util.network.model.config.settings

import kotlinx.serialization.Serializable

@Serializable
data class ConfigurationSettings(val data: Data? = null)

/*
 * Wraps a required list of ConfigParam entries stored under the config_params JSON key.
 */
package com.zenrorio.mobilecmlib.public_.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zenrorio.mobilecmlib.public.json.ConfigParamsList")
data class ConfigParamsList (
    @SerialName("config_params") val configParams: List<ConfigParam>,
)

package com.zenrorio.mobilecmlib.public_.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 *
 * @param configurationCode code of the configuration
 * @param appType type of the mobile application
 *
 */

@Serializable
@SerialName("com.zenrorio.mobilecmlib.public.json.ConfigurationOptional")
public data class ConfigurationOptional(

    @SerialName("configuration_code")
    val configurationCode: kotlin.String? = null,

    @SerialName("app_type")
    val appType: com.zenrorio.mobilecmlib.public_.AppType? = null

)

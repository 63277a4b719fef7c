/*
 * Carries a message with its fs_code and language code as kotlinx.serialization JSON under
 * snake_case keys.
 */
package com.zenrorio.mobilecmlib.public_.json

import com.zenrorio.mobilecmlib.public_.DeviceType
import com.zenrorio.mobilecmlib.public_.DeviceTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * device_type goes through DeviceTypeSerializer and defaults to null, so input without it still
 * decodes.
 */
@Serializable
@SerialName("com.zenrorio.mobilecmlib.public.json.SymbolicMessage")
data class SymbolicMessage(
    val message: String,
    @SerialName("fs_code") val fsCode: String,
    @SerialName("language_code") val languageCode: String,
    @Serializable(with = DeviceTypeSerializer::class)
    @SerialName("device_type")
    val deviceType: DeviceType? = null
)

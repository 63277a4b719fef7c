package com.zenrorio.mobilecmlib.public_.json

import com.zenrorio.mobilecmlib.public_.DeviceType
import com.zenrorio.mobilecmlib.public_.DeviceTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Serial name uses the "public" package spelling expected by peers.
@Serializable
@SerialName("com.zenrorio.mobilecmlib.public.json.NumericMessage")
data class NumericMessage(
    val message: String,
    val code: Int,
    @SerialName("language_code")
    val languageCode: String,
    @Serializable(with = DeviceTypeSerializer::class)
    val deviceType: DeviceType? = null
)

/*
 * Holds one serializable configuration parameter: a required template code, value and format, plus
 * tags and a device type that decode as null when missing from the JSON.
 */
package com.zenrorio.mobilecmlib.public_.json

import com.zenrorio.mobilecmlib.public_.DeviceType
import com.zenrorio.mobilecmlib.public_.DeviceTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name spells the package as public, not public_, so it differs from the Kotlin
 * package.
 */
@Serializable
@SerialName("com.zenrorio.mobilecmlib.public.json.ConfigParam")
data class ConfigParam(
    @SerialName("template_param_code") val templateParamCode: String,
    val value: String,
    val format: String,
    @SerialName("param_template_tags") val paramTemplateTags: List<String>? = null,
    @Serializable(with = DeviceTypeSerializer::class)
    @SerialName("device_type") val deviceType: DeviceType? = null,
)

/*
 * A named title per language with a default flag, serialized under snake_case keys.
 */
package com.zenrorio.mobilecmlib.public_.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every key is required; decoding fails if one is missing.
 */
@Serializable
@SerialName("com.zenrorio.mobilecmlib.public.json.Title")
data class Title(
    @SerialName("operator_title_code") val operatorTitleCode: String,
    val name: String,
    @SerialName("language_code") val languageCode: String,
    @SerialName("is_default") val isDefault: Boolean,
)

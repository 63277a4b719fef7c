/*
 * Same fields as Title, but each may be absent from the JSON.
 */
package com.zenrorio.mobilecmlib.public_.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields default to null, so even an empty object decodes.
 */
@Serializable
@SerialName("com.zenrorio.mobilecmlib.public.json.TitleOptional")
data class TitleOptional(
    @SerialName("operator_title_code") val operatorTitleCode: String? = null,
    val name: String? = null,
    @SerialName("language_code") val languageCode: String? = null,
    @SerialName("is_default") val isDefault: Boolean? = null,
)

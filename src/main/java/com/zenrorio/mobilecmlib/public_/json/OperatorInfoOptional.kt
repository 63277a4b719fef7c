/*
 * Holds one operator's code, status, configurations and titles for kotlinx serialization.
 */
package com.zenrorio.mobilecmlib.public_.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zenrorio.mobilecmlib.public.json.OperatorInfoOptional")
data class OperatorInfoOptional(

    @SerialName("operator_code")
    val operatorCode: String? = null,
    val status: String? = null,

    val configurations: List<ConfigurationOptional>? = null,

    val titles: List<TitleOptional>? = null
)

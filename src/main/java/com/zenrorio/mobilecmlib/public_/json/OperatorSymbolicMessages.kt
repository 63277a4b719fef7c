/*
 * Holds one operator's symbolic messages for JSON through kotlinx.serialization.
 */
package com.zenrorio.mobilecmlib.public_.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key operator_code maps to operatorCode, while texts keeps its property name.
 */
@Serializable
@SerialName("com.zenrorio.mobilecmlib.public.json.OperatorSymbolicMessages")
data class OperatorSymbolicMessages(
    @SerialName("operator_code")
    val operatorCode: String,
    val texts: List<SymbolicMessage>
)

/*
 * Pairs an operator code, read from operator_code, with its numeric messages; kotlinx decoding
 * fails if either key is missing.
 */
package com.zenrorio.mobilecmlib.public_.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zenrorio.mobilecmlib.public.json.OperatorNumericMessages")
data class OperatorNumericMessages (

    @SerialName("operator_code")
    val operatorCode: String,

    val texts: List<NumericMessage>
)

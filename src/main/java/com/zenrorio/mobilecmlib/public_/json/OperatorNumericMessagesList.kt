/*
 * Wraps the per-operator numeric message sets in a required items list, so decoding fails without
 * that key.
 */
package com.zenrorio.mobilecmlib.public_.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zenrorio.mobilecmlib.public.json.OperatorNumericMessagesList")
data class OperatorNumericMessagesList(
    val items: List<OperatorNumericMessages>
)

/*
 * Serializable holder pairing an operators list with a Meta value, keyed by property names.
 */
package com.zenrorio.mobilecmlib.public_.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zenrorio.mobilecmlib.public.json.OperatorsList")
data class OperatorsList(val operators: List<OperatorInfoOptional>, val meta: Meta)

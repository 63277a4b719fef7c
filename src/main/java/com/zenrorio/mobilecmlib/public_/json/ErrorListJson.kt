/*
 * Wraps a list of ErrorJson entries under the key errors, which has no default and must be
 * present.
 */
package com.zenrorio.mobilecmlib.public_.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zenrorio.mobilecmlib.public.json.ErrorListJson")
data class ErrorListJson(
  val errors: kotlin.collections.List<ErrorJson>
)

/*
 * Serializable error with a numeric code and a title; detail is optional and defaults to null.
 */
package com.zenrorio.mobilecmlib.public_.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zenrorio.mobilecmlib.public.json.ErrorJson")
data class ErrorJson(
  val code: Int,
  val title: String,
  val detail: String? = null
)

/*
 * Serializable paging record of three integers, offset, limit and count, keyed by property names.
 */
package com.zenrorio.mobilecmlib.public_.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zenrorio.mobilecmlib.public.json.Pagination")
data class Pagination(
    val offset: Int,
    val limit: Int,
    val count: Int
)

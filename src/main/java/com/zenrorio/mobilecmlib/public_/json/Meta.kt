/*
 * Wraps one required Pagination; decoding fails when the pagination field is absent.
 */
package com.zenrorio.mobilecmlib.public_.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zenrorio.mobilecmlib.public.json.Meta")
data class Meta(val pagination: Pagination)

/*
 * Serializable wrapper for optional pagination details; a missing pagination key decodes as null.
 */
package com.zenrorio.android.bigtv.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Meta(val pagination: Pagination? = null)

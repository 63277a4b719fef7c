/*
 * Serializable offset, count and limit values, each nullable and defaulting to null when absent.
 */
package com.zenrorio.android.bigtv.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Pagination(val offset: Int? = null, val count: Int? = null, val limit: Int? = null)

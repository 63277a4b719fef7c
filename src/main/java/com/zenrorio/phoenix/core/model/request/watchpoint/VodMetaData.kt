/*
 * Serializable wrapper holding one DataItem in its data property.
 */
package com.zenrorio.phoenix.core.model.request.watchpoint

import kotlinx.serialization.Serializable

@Serializable
data class VodMetaData(
    val data: DataItem
)

/*
 * Holds a feed response's optional metadata block; every field defaults to null, so keys missing
 * from the JSON still decode.
 */
package com.zenrorio.phoenix.core.model.api.feeds.data

import com.zenrorio.phoenix.core.paging.CursorPagination
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "page" maps to cursorPagination, and "error" maps to errorCode.
 */
@Serializable
data class Meta(
    val pagination: Pagination? = null,
    @SerialName("page")
    val cursorPagination: CursorPagination? = null,
    val count: Int? = null,
    val message: String? = null,
    @SerialName("error")
    val errorCode: Int? = null,
    val text: String? = null,
    /** The address of the list's next page. */
    val next: String? = null
)

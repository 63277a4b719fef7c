package com.zenrorio.phoenix.ui.global.exceptions

/**
 * Data class, so equality compares code, HTTP status and message; code and message may be null.
 */
data class EntityListException constructor(
    val code: String?,
    val httpErrorCode: Int,
    override val message: String?
) : Exception() {
    /** The HTTP status under the older view models' names. */
    val status: Int get() = httpErrorCode
    val codeNumber: Int get() = httpErrorCode
}

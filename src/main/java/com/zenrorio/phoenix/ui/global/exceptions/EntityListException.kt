package com.zenrorio.phoenix.ui.global.exceptions

/**
 * Data class, so equality compares code, HTTP status and message; code and message may be null.
 */
data class EntityListException constructor(
    val code: String?,
    val httpErrorCode: Int,
    override val message: String?
) : Exception()

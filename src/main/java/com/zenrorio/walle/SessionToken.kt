/*
 * Immutable pairing of a query string with its token value.
 */
package com.zenrorio.walle

data class SessionToken (
    val query: String,
    val value: String
)

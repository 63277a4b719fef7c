/*
 * Holds a meta string and its UserMessage status, the value that downloadMeta returns.
 */
package com.zenrorio.walle

data class Meta(val meta: String, val status: UserMessage)

/*
 * Immutable value pairing a phone mask with expiry time and message.
 */
package com.zenrorio.walle

data class PhoneMask(
    val mask: String,
    val expiredTime: Long,
    val message: String
)

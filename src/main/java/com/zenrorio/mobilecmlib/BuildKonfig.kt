/*
 * Holds fixed build values; useLogger gates debug logging in Logger.
 */
package com.zenrorio.mobilecmlib

object BuildKonfig {
    val version: String = "1.6.0"
    val useLogger: Boolean = true
}

/*
 * Holds constant build settings: a logger flag set to true and a version string.
 */
package com.zenrorio.shieldauthlib

object BuildKonfig {
    val useLogger: Boolean = true
    val version: String = "4.2.0"
}

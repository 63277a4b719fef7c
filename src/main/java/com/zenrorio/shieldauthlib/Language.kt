/*
 * Supported languages, each carrying a short lowercase code kept internal.
 */
package com.zenrorio.shieldauthlib

enum class Language(internal val header: String) {
    RU("ru"),
    EN("en"),
}

/*
 * Supported languages with header codes; from matches only the constant name, such as RU.
 */
package com.zenrorio.mobilecmlib.public_

enum class Language(internal val header: String) {
    RU("ru"),
    EN("en");

    companion object {
        fun from(language: String): Language? {
            return values().firstOrNull { it.name == language }
        }
    }
}

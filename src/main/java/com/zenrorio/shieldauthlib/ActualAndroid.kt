/*
 * Android actual for generateUUID, giving a random version-4 UUID as hyphenated text.
 */
package com.zenrorio.shieldauthlib

import java.util.UUID

actual fun generateUUID(): String{
    return UUID.randomUUID().toString()
}

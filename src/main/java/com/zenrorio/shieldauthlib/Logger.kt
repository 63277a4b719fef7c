/*
 * Static helpers that write to the Android log, prefixing each message with "method(): ".
 */
package com.zenrorio.shieldauthlib

import android.util.Log as PlatformLogger

internal class Logger {
    companion object {
        fun debug(tag: String, method: String, message: String = "") {
            // Debug lines are written only when BuildKonfig.useLogger is true.
            if (BuildKonfig.useLogger) PlatformLogger.d(tag, "$method(): $message")
        }

        fun error(tag: String, method: String, message: String) {
            // Errors are logged whatever that flag says.
            PlatformLogger.e(tag, "$method(): $message")
        }
    }
}

/*
 * Sends tagged messages formatted as "method(): message" to Android logcat. It also prints "tag:
 * method: message" to standard output unless the message contains "Ticker:".
 */
package com.zenrorio.mobilecmlib

class Logger {
    companion object {
        @Suppress("unused")
        fun debug(
            tag: String,
            method: String,
            message: String = "",
        ) {
            printlnIfAllowed(tag, method, message)
            // Debug messages reach logcat only while BuildKonfig.useLogger is true, but errors
            // always do.
            if (BuildKonfig.useLogger) {
                android.util.Log.d(tag, "${method.withPostfix()}$message")
            }
        }

        fun error(
            tag: String,
            method: String,
            message: String,
        ) {
            printlnIfAllowed(tag, method, message)
            android.util.Log.e(tag, "${method.withPostfix()}$message")
        }

        private fun String.withPostfix(): String {
            return "$this(): "
        }

        private fun printlnIfAllowed(
            tag: String,
            method: String,
            message: String,
        ) {
            // This filters only the console output; logcat still receives these messages.
            if (!message.contains("Ticker:")) {
                println("$tag: $method: $message")
            }
        }
    }
}

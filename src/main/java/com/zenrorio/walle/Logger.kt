/*
 * Gives trace, debug and error calls that take a tag and text and discard both.
 */
package com.zenrorio.walle

internal class Logger {
    companion object {
        // Logging is a no-op.
        fun trace(tag: String, text: String) {
        }

        fun debug(tag: String, text: String) {
        }

        fun error(tag: String, text: String) {
        }
    }
}

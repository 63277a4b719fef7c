/*
 * The message getter returns null, so no message is ever exposed.
 */
package com.zenrorio.phoenix.ui.global.exceptions

class NoMdsException() : Exception() {
    override val message: String? get() = null
}

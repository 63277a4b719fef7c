/*
 * Wraps System.loadLibrary so native libraries load by name through one object.
 */
package com.zenrorio.walle

object SystemLoader {
    @JvmName("loadLibrary")
    fun loadLibrary(name: String) {
        System.loadLibrary(name)
    }
}

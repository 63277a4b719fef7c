package com.zenrorio.mobilecmlib

import android.net.Network
import java.net.InetAddress
import java.util.UUID
import okhttp3.Dns

fun productName(): String {
    return "Walle"
}

/**
 * Random type 4 UUID in the standard 36-character hyphenated text form.
 */
fun generateUUID(): String = UUID.randomUUID().toString()

/**
 * DNS that resolves through the given network, so lookups use the same network as the bound
 * sockets.
 */
internal fun getDns(network: Network): Dns =
    object : Dns {
        override fun lookup(hostname: String): List<InetAddress> {
            // Falls back to the system resolver when the network gives no addresses
            return network.getAllByName(hostname)?.asList() ?: Dns.SYSTEM.lookup(hostname)
        }
    }

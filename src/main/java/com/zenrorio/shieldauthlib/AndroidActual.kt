/*
 * Gives an Android Network an OkHttp DNS resolver that looks names up through that network,
 * falling back to system DNS, and makes random UUID strings.
 */
package com.zenrorio.shieldauthlib

import android.net.Network
import java.net.InetAddress
import java.util.UUID
import okhttp3.Dns

internal val Network.dns: Dns
    get() = object : Dns {
        override fun lookup(hostname: String): List<InetAddress> {
            return getAllByName(hostname)?.asList()
                ?: Dns.SYSTEM.lookup(hostname)
        }
    }

fun generateUUID(): String {
    return UUID.randomUUID().toString()
}

/*
 * Declares a source of sockets for network connections.
 */
package com.zenrorio.walle.network

import javax.net.SocketFactory

interface SocketFactoryProvider {
    val socketFactory: SocketFactory
}

package com.zenrorio.walle.network

import valvovia.s06

/**
 * httpClient is replaced whenever recreateHttpClient runs, so read it per use.
 */
interface HttpClientProvider {
    val httpClient: s06

    fun recreateHttpClient()
}

/*
 * Declares access to a shared Ktor HTTP client that can be rebuilt.
 */
package com.zenrorio.walle.network

import io.ktor.client.HttpClient

interface HttpClientProvider {
    val httpClient: HttpClient

    fun recreateHttpClient()
}

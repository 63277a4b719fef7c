/*
 * The Android implementation swaps this client whenever the network changes.
 */
package com.zenrorio.mobilecmlib

import io.ktor.client.HttpClient

interface HttpClientProviderInterface {
    val client: HttpClient
}

/*
 * A common contract for any object that supplies the current HTTP client.
 */
package com.zenrorio.shieldauthlib

import io.ktor.client.HttpClient

interface HttpClientProviderInterface{
    val client: HttpClient
}

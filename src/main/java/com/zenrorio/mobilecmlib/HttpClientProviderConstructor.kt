/*
 * Builds the Android provider from the context's network flow, which may be null, and the client
 * configuration.
 */
package com.zenrorio.mobilecmlib

import io.ktor.client.HttpClientConfig

internal object HttpClientProviderConstructor {
    fun construct(
        platformContext: PlatformContext,
        clientConfig: HttpClientConfig<*>.() -> Unit,
    ): HttpClientProviderInterface {
        return HttpClientProviderAndroid(platformContext.networkFlow, clientConfig)
    }
}

/*
 * Builds the Android client provider from the platform context's network flow and the caller's
 * client configuration.
 */
package com.zenrorio.shieldauthlib

import io.ktor.client.HttpClientConfig

object HttpClientProviderConstructor {

    fun construct(platformContext: PlatformContext, clientConfig: HttpClientConfig<*>.() -> Unit): HttpClientProviderInterface{
        return HttpClientProviderAndroid(platformContext.networkFlow, clientConfig)
    }

}

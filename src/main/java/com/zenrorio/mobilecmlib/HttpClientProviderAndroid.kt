/*
 * Supplies a shared Ktor HttpClient. It is first built from clientConfig alone, then replaced by
 * ClientConfigCollector for each value the network flow emits. Collection runs on the IO
 * dispatcher in this class's own scope. An exception that escapes collection is logged through the
 * handler, and collection ends there.
 */
package com.zenrorio.mobilecmlib

import android.net.Network
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

internal class HttpClientProviderAndroid(
    networkFlow: Flow<Network?>?,
    clientConfig: HttpClientConfig<*>.() -> Unit,
) : HttpClientProviderInterface {
    private val tag = "HttpClientProviderAndroid"
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Volatile so that callers on other threads see the client the collector assigned last.
     */
    @Volatile
    override var client: HttpClient

    private val handler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
            CoroutineExceptionHandler {
            override fun handleException(
                context: CoroutineContext,
                exception: Throwable,
            ) {
                Logger.error(tag, "CoroutineExceptionHandler", exception.toString())
            }
        }

    init {
        client = HttpClient(OkHttp) { clientConfig() }

        // Rebuilds the client whenever the active network changes
        scope.launch(handler) {
            // When networkFlow is null, the safe call skips collection and the initial client
            // stays in use.
            networkFlow?.collect(ClientConfigCollector(this@HttpClientProviderAndroid, clientConfig))
        }
    }
}

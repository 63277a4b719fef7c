/*
 * Provides a Ktor OkHttp client that is rebuilt when the Android network changes. A background
 * coroutine collects the network flow, builds a client bound to each new network, swaps it in and
 * closes the old one.
 */
package com.zenrorio.shieldauthlib

import android.net.Network
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class HttpClientProviderAndroid(networkFlow: StateFlow<Network?>?, clientConfig: HttpClientConfig<*>.() -> Unit): HttpClientProviderInterface{

        val tag = "HttpClientProviderAndroid"
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Logs failures from the network-collecting coroutine.
     */
    private val handler = CoroutineExceptionHandler { _, exception ->
        Logger.error(tag, "CoroutineExceptionHandler", "$exception")
    }

    /**
     * Volatile so that other threads see the latest swapped client. If the flow is null, this
     * first instance is never replaced.
     */
    @Volatile
    override var client: HttpClient = HttpClient(OkHttp, clientConfig)

    init {
        // A StateFlow emits its current value as soon as collection starts, so the client is
        // rebuilt once right away.
        scope.launch(handler) {
            networkFlow?.collect { newNetwork ->
                // Обновляем OkHttp и реплицируем конфигурацию
                val previous = client
                client = HttpClient(OkHttp) {
                    // A null network gives a client with the default sockets and DNS.
                    if (newNetwork != null) {
                        engine {
                            config {
                                socketFactory(newNetwork.getSocketFactory())
                                dns(newNetwork.dns)
                            }
                        }
                    }
                    // The caller's configuration is applied again on every rebuild.
                    clientConfig(this)
                }
                // The old client is closed only after the new one is stored, so the field never
                // holds a closed client.
                previous.close()
            }
        }
    }

}

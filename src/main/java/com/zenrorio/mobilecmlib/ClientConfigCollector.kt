/*
 * Rebuilds the owning provider's Ktor OkHttp client each time the collected flow emits a network
 * value. For a non-null network, the engine's OkHttpClient builder is given that network's socket
 * factory and DNS before the caller's clientConfig runs. A null network gives a client with only
 * clientConfig applied, using the default sockets and resolver.
 */
package com.zenrorio.mobilecmlib

import android.net.Network
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.OkHttpClient

internal class ClientConfigCollector(
    private val owner: HttpClientProviderAndroid,
    private val clientConfig: HttpClientConfig<*>.() -> Unit,
) : FlowCollector<Network?> {
    override suspend fun emit(value: Network?) {
        val previous = owner.client
        owner.client =
            HttpClient(OkHttp) {
                applyNetworkConfig(value, clientConfig)
            }
        // The old client is closed only after the new one has been assigned to the owner.
        previous.close()
    }

    private fun HttpClientConfig<OkHttpConfig>.applyNetworkConfig(
        network: Network?,
        function: HttpClientConfig<*>.() -> Unit,
    ) {
        network?.let {
            engine { configureEngine(it) }
        }

        function(this)
    }

    private fun OkHttpConfig.configureEngine(network: Network) {
        config { configureBuilder(network, this) }
    }

    // Binds the client's sockets and DNS lookups to the given network
    private fun configureBuilder(
        network: Network,
        builder: OkHttpClient.Builder,
    ) {
        builder.socketFactory(network.socketFactory)

        builder.dns(getDns(network))
    }
}

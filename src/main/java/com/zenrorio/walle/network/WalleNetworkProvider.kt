/*
 * Keeps a Ktor OkHttp client tied to whichever Android Network the optional StateFlow currently
 * holds. When a flow is given, the init block collects it in a supervisor scope. Each emission
 * stores the network and rebuilds the client, whose OkHttp builder takes its socket factory and
 * DNS from that network, or from the system defaults when it is null. The new client goes into a
 * volatile field before the old one is closed, and failures in the collecting coroutine are only
 * logged.
 */
package com.zenrorio.walle.network

import android.net.Network
import com.zenrorio.shieldauthlib.Logger
import javax.net.SocketFactory
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.cookies.HttpCookies
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.Dns
import okhttp3.OkHttpClient

class WalleNetworkProvider(
    val networkFlow: StateFlow<Network?>? = null,
    httpClient: HttpClient = buildDefaultClient(),
) : HttpClientProvider, SocketFactoryProvider {

    private var network: Network? = null
    val tag = "WalleNetworkProvider"

    val handler: CoroutineExceptionHandler = NetworkExceptionHandler()
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, and the handler receives
     * uncaught failures from coroutines launched here.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + handler)

    @Volatile
    override var httpClient: HttpClient = httpClient
        private set

    init {
        if (networkFlow != null) {
            // A StateFlow hands its current value to a new collector at once, so the client is
            // rebuilt right after construction, even when that value is null.
            scope.launch {
                networkFlow.collect(NetworkCollector(this@WalleNetworkProvider))
            }
        }
    }

    /**
     * Read on every client rebuild; with no network, the JVM default factory is used.
     */
    override val socketFactory: SocketFactory
        get() = network
            ?.socketFactory
            ?: SocketFactory.getDefault()

    private fun getDns(): Dns {
        return network?.getDns()
            ?: Dns.SYSTEM
    }

    override fun recreateHttpClient() {
        val client = HttpClient(OkHttp) {
            install(HttpCookies)
            engine { config { configureOkHttpBuilder(this@WalleNetworkProvider, this) } }
        }
        val previous = this.httpClient
        this.httpClient = client
        previous.close()
        Logger.debug(tag, "recreateHttpClient", "Client = $httpClient")
    }

    companion object {

        private fun buildDefaultClient(): HttpClient {
            return HttpClient(OkHttp) {
                install(HttpCookies)
            }
        }

        /**
         * Runs inside the OkHttp engine config block, so the socket factory and DNS are taken from
         * the provider's network when the client is built.
         */
        private fun configureOkHttpBuilder(provider: WalleNetworkProvider, builder: OkHttpClient.Builder) {
            builder.socketFactory(provider.socketFactory)
            builder.dns(provider.getDns())
        }
    }

    private inner class NetworkCollector(
        private val provider: WalleNetworkProvider
    ) : FlowCollector<Network?> {
        override suspend fun emit(value: Network?) {
            Logger.debug(
                provider.tag,
                "networkFlow.collect",
                "collected new network: '$value'"
            )
            provider.apply {
                // The network must be stored before the rebuild, because the builder reads it
                // through socketFactory and getDns.
                network = value
                recreateHttpClient()
            }
        }
    }

    private inner class NetworkExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(tag, "CoroutineExceptionHandler", exception.toString())
        }
    }
}

// Resolves host names through this network, falling back to the system resolver
private fun Network.getDns(): Dns = Dns { hostname ->
    getAllByName(hostname)?.asList() ?: Dns.SYSTEM.lookup(hostname)
}

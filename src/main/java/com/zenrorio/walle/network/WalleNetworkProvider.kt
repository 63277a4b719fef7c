package com.zenrorio.walle.network

import android.net.Network
import com.zenrorio.shieldauthlib.Logger
import javax.net.SocketFactory
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import valvovia.P
import valvovia.a16
import valvovia.cl6
import valvovia.g
import valvovia.g12
import valvovia.gnb
import valvovia.j02
import valvovia.k02
import valvovia.mpa
import valvovia.mr5
import valvovia.p
import valvovia.rr5
import valvovia.s06
import valvovia.s16
import valvovia.sl8
import valvovia.w85
import valvovia.xl8
import valvovia.z06
import okhttp3.Dns
import okhttp3.OkHttpClient

/**
 * Serves clients and sockets bound to the latest network from networkFlow; without a flow, or
 * before the first emission, system defaults are used.
 */
class WalleNetworkProvider(
    val networkFlow: gnb<Network?>? = null,
    httpClient: s06 = buildDefaultClient(),
) : HttpClientProvider, SocketFactoryProvider {

    private var network: Network? = null
    val tag = "WalleNetworkProvider"

    val handler: k02 = NetworkExceptionHandler()
    val scope: g12 = g(p() + handler)

    override var httpClient: s06 = httpClient
        private set

    init {
        if (networkFlow != null) {
            // Every emitted network, including null, rebuilds the HTTP client.
            scope.P {
                networkFlow.c(NetworkCollector(this@WalleNetworkProvider))
            }
        }
    }

    /**
     * A null network falls back to the default factory.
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
        val config = a16<sl8>()
        config.a(s16.e, rr5(7))
        val previousEngineConfig = config.d
        // The builder hook reads socketFactory and getDns from this provider when the engine is
        // built, so the new client uses the network current at this call.
        config.d = z06(previousEngineConfig, { okHttpConfig: sl8 ->
            configureClientBuilder(this, okHttpConfig)
        }, 1)
        val engineConfig = sl8()
        config.d.invoke(engineConfig)
        val engine = xl8(engineConfig)
        val client = s06(engine, config, true)
        (client.e[mpa.h]!! as cl6).z(mr5(engine, 4))
        this.httpClient = client
        Logger.debug(tag, "recreateHttpClient", "Client = $httpClient")
    }

    companion object {

        /**
         * Built without the network hook, so it uses the system socket factory and DNS until
         * recreateHttpClient runs.
         */
        private fun buildDefaultClient(): s06 {
            val config = a16<sl8>()
            config.a(s16.e, rr5(7))
            val engineConfig = sl8()
            config.d.invoke(engineConfig)
            val engine = xl8(engineConfig)
            val client = s06(engine, config, true)
            (client.e[mpa.h]!! as cl6).z(mr5(engine, 4))
            return client
        }

        private fun configureClientBuilder(provider: WalleNetworkProvider, engineConfig: sl8) {
            val previousConfig = engineConfig.a
            engineConfig.a = z06(previousConfig, { builder: OkHttpClient.Builder ->
                configureOkHttpBuilder(provider, builder)
            }, 2)
        }

        private fun configureOkHttpBuilder(provider: WalleNetworkProvider, builder: OkHttpClient.Builder) {
            builder.socketFactory(provider.socketFactory)
            builder.dns(provider.getDns())
        }
    }

    private inner class NetworkCollector(
        private val provider: WalleNetworkProvider
    ) : w85<Network?> {
        override suspend fun emit(value: Network?) {
            Logger.debug(
                provider.tag,
                "networkFlow.collect",
                "collected new network: '$value'"
            )
            // network must be assigned before recreating, otherwise the rebuilt client would still
            // bind to the previous network.
            provider.apply {
                network = value
                recreateHttpClient()
            }
        }
    }

    /**
     * Logs failures from network collection instead of letting them escape the scope.
     */
    private inner class NetworkExceptionHandler : AbstractCoroutineContextElement(j02.b), k02 {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(tag, "CoroutineExceptionHandler", exception.toString())
        }
    }
}

// Resolves host names through this network, falling back to the system resolver
private fun Network.getDns(): Dns = Dns { hostname ->
    getAllByName(hostname)?.asList() ?: Dns.SYSTEM.lookup(hostname)
}

package com.zenrorio.mobilecmlib.network

import com.zenrorio.mobilecmlib.BuildKonfig
import com.zenrorio.mobilecmlib.Logger
import valvovia.a16
import valvovia.am6
import valvovia.de7
import valvovia.ge7
import valvovia.oo6
import valvovia.pl6
import valvovia.qxd
import valvovia.rr5
import valvovia.s16
import valvovia.sw1
import valvovia.t36
import valvovia.ud7
import valvovia.v36
import valvovia.ve7
import valvovia.ym6
import valvovia.yw1

object CommonNetwork {
    /**
     * Timeout in milliseconds: 10_000L is ten seconds. RequestHandler reports this same value when
     * a request times out.
     */
    const val TIMEOUT = 10_000L
    val json: pl6 = qxd.f(pl6.d) { json5: am6 ->
        json5.b = false
        json5.f = ym6.a
        json5.c = true
    }
    /**
     * Every client built with this block gets the same plugin setup from configureClient.
     */
    val clientConfig: (a16) -> Unit = {
        configureClient(it)
    }

    private fun configureJsonPlugin(config: sw1) {
        oo6.a(config, json)
    }

    private fun configureTimeout(timeouts: t36) {
        with(timeouts) {
            val timeoutMillis: Long = TIMEOUT
            t36.a(timeoutMillis)
            this.a = timeoutMillis
        }
    }

    private fun configureLogging(config: ge7) {
        // Forwards the client's log lines to the library logger
        config.c = object : de7 {
            override fun log(message: String) {
                Logger.debug("KtorLogger", "[Ktor]: '${message}'")
            }
        }
        // Logging is all-or-nothing. Without BuildKonfig.useLogger, the client passes nothing to
        // the logger.
        config.d = if (BuildKonfig.useLogger) ud7.ALL else ud7.NONE
    }

    private fun configureClient(client: a16) {
        // Installs the client plugins, each with its own configuration block
        client.a(s16.e, rr5(7))
        client.a(v36.b, CommonNetwork::configureTimeout)
        client.a(yw1.d, CommonNetwork::configureJsonPlugin)
        client.a(ve7.c, CommonNetwork::configureLogging)
    }
}

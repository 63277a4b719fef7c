package com.zenrorio.shieldauthlib.network

import com.zenrorio.shieldauthlib.BuildKonfig
import com.zenrorio.shieldauthlib.Logger
import valvovia.a16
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

internal object CommonNetwork {
    /**
     * Request timeout applied by clientConfig; every client using that config shares this one
     * value.
     */
    const val TIMEOUT = 10_000L

    val json: pl6 = qxd.f(pl6.d) { builder ->
        builder.b = false
        builder.f = ym6.a
        builder.c = true
    }

    val clientConfig: (a16) -> Unit = { config ->
        config.a(s16.e, rr5(7))
        config.a(v36.b) { timeout: t36 ->
            val requestTimeout: Long = TIMEOUT
            // Validates the value before assigning it
            t36.a(requestTimeout)
            // Assigned only after t36.a has checked the value.
            timeout.a = requestTimeout
        }
        config.a(yw1.d) { negotiation: sw1 ->
            oo6.a(negotiation, json)
        }
        config.a(ve7.c) { logging: ge7 ->
            logging.c = object : de7 {
                // Every log line goes to Logger.debug under the "KtorLogger" tag, prefixed with
                // "[Ktor]: ".
                override fun log(message: String) {
                    Logger.debug("KtorLogger", "[Ktor]: ", message)
                }
            }
            // When BuildKonfig.useLogger is false, the level is NONE and nothing is logged.
            logging.d = if (BuildKonfig.useLogger) ud7.ALL else ud7.NONE
        }
    }
}

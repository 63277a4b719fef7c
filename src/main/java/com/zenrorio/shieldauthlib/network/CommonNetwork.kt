/*
 * Holds the shared Ktor client setup: a lenient JSON format, plus a builder block that installs
 * cookies, a 10-second request timeout, JSON content negotiation and logging routed to the
 * library's Logger.
 */
package com.zenrorio.shieldauthlib.network

import com.zenrorio.shieldauthlib.BuildKonfig
import com.zenrorio.shieldauthlib.Logger
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.cookies.HttpCookies
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

internal object CommonNetwork {
    const val TIMEOUT = 10_000L

    /**
     * Unknown response keys are skipped; with explicitNulls off, null properties are left out when
     * encoding, and absent nullable fields decode as null.
     */
    val json: Json = Json {
        explicitNulls = false
        ignoreUnknownKeys = true
    }

    /**
     * Runs as an HttpClient builder block, so every client built with it gets the same plugins.
     */
    val clientConfig: HttpClientConfig<*>.() -> Unit = {
        val config = this
        config.install(HttpCookies)
        config.install(HttpTimeout) {
            val requestTimeout: Long = TIMEOUT
            // The timeout covers the whole call, so any request running past 10,000 ms fails.
            requestTimeoutMillis = requestTimeout
        }
        config.install(ContentNegotiation) {
            // Reuses the lenient Json above, so request and response bodies share one format.
            json(this@CommonNetwork.json)
        }
        config.install(Logging) {
            val logging = this
            logging.logger = object : io.ktor.client.plugins.logging.Logger {
                override fun log(message: String) {
                    Logger.debug("KtorLogger", "[Ktor]: ", message)
                }
            }
            // With useLogger off, LogLevel.NONE means the logger above is never called.
            logging.level = if (BuildKonfig.useLogger) LogLevel.ALL else LogLevel.NONE
        }
    }
}

/*
 * Shared setup for the Ktor HTTP client: applying clientConfig to an HttpClientConfig runs
 * configureClient, which installs timeout, JSON content negotiation and logging, each configured
 * by a private helper. The same lenient Json instance backs body decoding, and RequestHandler
 * reads TIMEOUT when it reports a timed-out request.
 */
package com.zenrorio.mobilecmlib.network

import com.zenrorio.mobilecmlib.BuildKonfig
import com.zenrorio.mobilecmlib.Logger
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

object CommonNetwork {
    /**
     * Whole-request timeout in milliseconds (10 s).
     */
    const val TIMEOUT = 10_000L
    /**
     * Lenient parsing: server fields the models lack are skipped, and with explicitNulls off,
     * nullable properties absent from a payload decode as null.
     */
    val json: Json = Json {
        explicitNulls = false
        ignoreUnknownKeys = true
    }
    val clientConfig: HttpClientConfig<*>.() -> Unit = {
        configureClient(this)
    }

    private fun configureJsonPlugin(config: io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig) {
        config.json(json)
    }

    private fun configureTimeout(timeouts: io.ktor.client.plugins.HttpTimeoutConfig) {
        // Only the request timeout is set; the connect and socket timeouts keep the plugin
        // defaults.
        timeouts.requestTimeoutMillis = TIMEOUT
    }

    private fun configureLogging(config: io.ktor.client.plugins.logging.LoggingConfig) {
        // Forwards the client's log lines to the library logger
        config.logger = object : io.ktor.client.plugins.logging.Logger {
            override fun log(message: String) {
                Logger.debug("KtorLogger", "[Ktor]: '${message}'")
            }
        }
        // Lines reach the library logger only when BuildKonfig.useLogger is set; otherwise NONE
        // suppresses all Ktor log output.
        config.level = if (BuildKonfig.useLogger) LogLevel.ALL else LogLevel.NONE
    }

    private fun configureClient(client: HttpClientConfig<*>) {
        // Installs the client plugins, each with its own configuration block. Non-2xx answers
        // throw ResponseException, which RequestHandler turns into ResponseData.
        client.expectSuccess = true
        client.install(HttpTimeout, CommonNetwork::configureTimeout)
        client.install(ContentNegotiation, CommonNetwork::configureJsonPlugin)
        client.install(Logging, CommonNetwork::configureLogging)
    }
}

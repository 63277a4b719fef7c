/*
 * Sends HTTP requests described by RequestData on a background coroutine and hands the status code
 * and body text to a callback as ResponseData. The request method launches the work, and
 * requestWithTimeout builds a configured client and performs the call under requestTimeout. Any
 * failure goes to handleExceptionAndTryGetResponse, which turns timeouts and status errors into a
 * ResponseData or returns null. defClient and requestTimeout are shared mutable settings, read
 * afresh on every request.
 */
package com.zenrorio.shieldauthlib

import io.ktor.client.HttpClient
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.Logger as KtorLogger
import io.ktor.client.request.url
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

internal class RequestHandler {

    companion object {

        private const val tag = "RequestHandler"
        /**
         * When set, this client is the base that getClient copies with plugins added; when null, a
         * plain HttpClient is used as the base.
         */
        internal var defClient: HttpClient? = null
        /**
         * The limit covers client setup as well as the call itself, because getClient runs inside
         * withTimeout. With 5000, a call still running after 5 s is reported as 408.
         */
        internal var requestTimeout: Long = 5000L // in milliseconds

        private fun getClient(): HttpClient {
            Logger.debug(tag, "getClient")
            // config returns a new client carrying these plugins, so each request gets its own
            // client.
            val client = (defClient ?: HttpClient()).config {

                install(ContentNegotiation) {
                    json()
                }
                install(Logging) {
                    logger = KtorLogger.DEFAULT
                    level = if (BuildKonfig.useLogger) LogLevel.ALL else LogLevel.NONE
                }
            }
            Logger.debug(tag, "getClient", "HttpClient configured: $client")
            return client
        }

        private suspend fun handleExceptionAndTryGetResponse(e: Exception): ResponseData? {
            Logger.debug(tag, "handleExceptionAndTryGetResponse", "e = $e")
            return when (e) {
                is TimeoutCancellationException -> {
                    Logger.error(
                        tag,
                        "handleExceptionAndTryGetResponse",
                        "Timed out $requestTimeout ms"
                    )
                    // A timeout has no server response, so the result is 408 with an empty body.
                    ResponseData(HttpStatusCode.RequestTimeout.value, "")
                }

                is RedirectResponseException, is ClientRequestException, is ServerResponseException -> {
                    Logger.error(tag, "handleExceptionAndTryGetResponse", "Failed with 3xx/4xx/5xx status")
                    // All three matched types extend ResponseException, so the cast holds. The
                    // error response's status and body are kept, so a caller sees, for example, a
                    // 404 body just like a normal reply.
                    ResponseData((e as ResponseException).response.status.value, e.response.bodyAsText())
                }

                else -> {
                    Logger.error(tag, "handleExceptionAndTryGetResponse", "Unknown exception: $e")
                    // Null tells the caller that no HTTP response exists at all.
                    null
                }
            }
        }

        private suspend fun requestWithTimeout(requestData: RequestData): HttpResponse {
            Logger.debug(tag, "requestWithTimeout")
            return withTimeout(requestTimeout) {
                // use closes this per-request client once the call returns or throws.
                getClient().use { client ->
                    client.request {
                        url(requestData.url)
                        method = requestData.method
                        requestData.params.forEach { parameter(it.key, it.value) }
                        headers {
                            requestData.headers.forEach { append(it.key, it.value) }
                            // A fresh lowercase id is added after the caller's headers on every
                            // request.
                            val correlationId = generateUUID().lowercase()
                            append("X-Correlation-Id", correlationId)
                        }
                        contentType(ContentType.Application.Json)
                        setBody(requestData.body)
                    }
                }
            }
        }

        /**
         * Returns at once. completion runs later on an IO-dispatcher thread, not the caller's, and
         * is invoked once with the response or null.
         */
        fun request(requestData: RequestData, completion: (ResponseData?) -> Unit) {
            Logger.debug(tag, "request", "requestData = $requestData")
            try {
                GlobalScope.launch(Dispatchers.IO) {
                    val data = try {
                        val response = requestWithTimeout(requestData)
                        ResponseData(response.status.value, response.bodyAsText())
                    } catch (e: Exception) {
                        handleExceptionAndTryGetResponse(e)
                    }
                    completion(data)
                }
            } catch (e: Exception) {
                // This catch only sees failures to launch the coroutine; errors inside it are
                // handled by the inner catch.
                Logger.error(tag, "request", "Coroutine exception: $e")
                completion(null)
            }
        }
    }
}

/*
 * Performs blocking HTTP calls and returns the result as ResponseData. doRequest merges the mobile
 * and internal headers into the caller's RequestData, then runs syncRequest on the IO dispatcher.
 * syncRequest sends the request through clientProvider's shared client, limited by requestTimeout.
 * Errors come back as ResponseData instead of being thrown: handleExceptionAndTryGetResponse maps
 * a timeout to 408 with an empty body, an HTTP error response to its own status and body, and
 * anything else to BAD_RETURN_VALUE. The companion holds process-wide state that every call
 * shares: internalHeaders, requestTimeout, userAgent and clientProvider.
 */
package com.zenrorio.walle

import com.zenrorio.walle.network.HttpClientProvider
import com.zenrorio.walle.network.WalleNetworkProvider
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.cookies.cookies
import io.ktor.client.plugins.timeout
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.util.toMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlin.text.Charsets

/**
 * Status code returned when no HTTP status exists, such as an unknown method code or a network
 * error.
 */
const val BAD_RETURN_VALUE = -1

/**
 * Maps [RequestData.method] codes to HTTP methods
 */
val methods: Map<Int, HttpMethod> = mapOf(
    0 to HttpMethod.Post,
    1 to HttpMethod.Get,
    2 to HttpMethod.Patch,
    3 to HttpMethod.Delete
)

@Suppress("BlockingMethodInNonBlockingContext")
class Request {

    companion object {

        /**
         * Upper bound in milliseconds for every timeout applied to a request.
         */
        const val MAX_REQUEST_TIMEOUT = 10_000L

        /**
         * Headers added by other components, that are merged
         * with headers for each request
         */
        private val internalHeaders = hashMapOf<String, String>()

        /**
         * Used both as the coroutine deadline and as the client's connect, request and socket
         * timeouts.
         */
        internal var requestTimeout = MAX_REQUEST_TIMEOUT

        set(value) {
            // Values are capped rather than rejected: setting 15000 stores 10000, while 3000 is
            // kept as is.
            field = if (value >= MAX_REQUEST_TIMEOUT)
                MAX_REQUEST_TIMEOUT
            else value
        }

        internal var userAgent = "Walle ${DrmLibWrapper.getCommitTag()}"

        internal var clientProvider: HttpClientProvider = WalleNetworkProvider()

        private fun getTag(funcName: String) = "Request::$funcName() "

        fun setDefaultUserAgent() {
            userAgent = "Walle ${DrmLibWrapper.getCommitTag()}"
        }

        private suspend fun handleExceptionAndTryGetResponse(e: Throwable): ResponseData {

            Logger.debug(getTag("handleExceptionAndTryGetResponse"), "e = $e")

            return when (e) {
                is TimeoutCancellationException -> {
                    Logger.error(getTag("handleExceptionAndTryGetResponse"),
                        "Timed out $MAX_REQUEST_TIMEOUT ms")
                    // The body is empty because no response arrived before the deadline.
                    ResponseData(HttpStatusCode.RequestTimeout.value, "")
                }
                is ResponseException -> {
                    Logger.error(getTag("handleExceptionAndTryGetResponse"), "Failed with ${e.response.status} status")
                    // Keeps the server's status and body so callers can read the error payload.
                    ResponseData(e.response.status.value, e.response.bodyAsText(Charsets.UTF_8))
                }
                else -> {
                    Logger.error(getTag("handleExceptionAndTryGetResponse"), "Unknown exception: $e")
                    ResponseData(BAD_RETURN_VALUE, "Error: ${e.localizedMessage}", hashMapOf())
                }
            }
        }

        private suspend fun syncRequest(requestData: RequestData): ResponseData {

            Logger.debug(getTag("syncRequest"),
                "requestData = 'method=${requestData.method}, url=${requestData.url}'")

            val tag = getTag("syncRequest")

            val httpClient = clientProvider.httpClient

            // Cookies stored for this URL are read here only so they can be logged.
            val cookies = httpClient.cookies(requestData.url)

            // Only cookie names are logged, values may hold session secrets
            Logger.debug(tag, "cookies = '${cookies.map { it.name }}'")

            return try {

                withTimeout(requestTimeout) {

                    val response = clientProvider.httpClient.request(requestData.url) {

                        // getValue throws for a code outside 0–3; the catch below turns that into
                        // BAD_RETURN_VALUE.
                        this.method = methods.getValue(requestData.method)

                        timeout {
                            connectTimeoutMillis = requestTimeout
                            requestTimeoutMillis = requestTimeout
                            socketTimeoutMillis = requestTimeout
                        }

                        // Every method except GET carries the body, even when the body is empty.
                        if (this.method != HttpMethod.Get) {
                            setBody(requestData.body)
                        }

                        for (entry in requestData.headers) {
                            header(entry.key, entry.value)
                        }
                    }

                    // Only the first value of each response header is kept, so repeated headers
                    // lose their later values.
                    ResponseData(response.status.value, response.bodyAsText(Charsets.UTF_8), HashMap(response.headers.toMap().mapValues {
                        it.value.first()
                    }))
                }

            } catch (e: Exception) {
                // withTimeout signals expiry with TimeoutCancellationException, an Exception, so
                // it is caught here and becomes a 408 result.
                handleExceptionAndTryGetResponse(e)
            }
        }

        private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            Logger.error("Request::CoroutineExceptionHandler",
                "Uncaught coroutine exception: $exception")
            exception.printStackTrace()
        }

        fun addInternalHeaders(headers: Map<String, String>) {
            synchronized(internalHeaders) {
                internalHeaders.putAll(headers)
            }
        }

        private fun collectMobileHeaders(instance: Long): HashMap<String, String> {
            val headers: HashMap<String, String> = hashMapOf()
            headers.putAll(Walle.getAvailableHeaders(instance))
            // Set after the available headers, so it replaces any Accept-Language they contain.
            headers["Accept-Language"] = Walle.curLanguage.toHeaderString()

            synchronized(internalHeaders) {
                // Internal headers are added last and override the earlier ones with the same
                // name. Blank values are skipped, so they cannot clear a header.
                headers.putAll(internalHeaders.filter {
                    it.value.isNotBlank()
                })
            }

            return headers
        }

        /**
         * Blocking entrypoint that makes the HTTP request on the IO dispatcher
         */
        @Suppress("UNUSED")
        fun doRequest(instance: Long, requestData: RequestData): ResponseData {

            // Blocks the calling thread until the request finishes.
            return runBlocking(Dispatchers.IO + exceptionHandler) {
                try {
                    // Mutates the caller's map, and the merged headers override any caller header
                    // with the same name.
                    requestData.headers.putAll(collectMobileHeaders(instance))
                    syncRequest(requestData)
                } catch (e: Throwable) {
                    Logger.error(getTag("doRequest"), "Fatal exception: $e")
                    // Also catches Errors that syncRequest's Exception handler lets through.
                    ResponseData(BAD_RETURN_VALUE, "Error: ${e.localizedMessage}", hashMapOf())
                }
            }
        }
    }
}

/*
 * Runs GET requests in the background and hands each outcome to a callback. request launches a
 * coroutine on an IO-dispatched supervisor scope, suspendRequest builds the call from RequestData
 * with the provider's client, and any thrown error is mapped by handleExceptionAndTryGetResponse
 * to a ResponseData or null. request returns before the response arrives, and the callback runs on
 * the coroutine's thread, not the caller's.
 */
package com.zenrorio.mobilecmlib.network

import com.zenrorio.mobilecmlib.HttpClientProviderInterface
import com.zenrorio.mobilecmlib.Logger
import com.zenrorio.mobilecmlib.generateUUID
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import java.io.IOException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class RequestHandler(
    private val clientProvider: HttpClientProviderInterface
) {
    private val tag = "RequestHandler"

    /**
     * Receives any exception that escapes a launched request coroutine, so it is logged rather
     * than passed to the default uncaught handler.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        Logger.error(tag, "CoroutineExceptionHandler", "Uncaught coroutine exception: $exception")
        exception.printStackTrace()
    }

    /**
     * SupervisorJob keeps one failed request from cancelling the others sharing this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + exceptionHandler)

    private suspend fun suspendRequest(requestData: RequestData): HttpResponse {
        Logger.debug(tag, "suspendRequest")

        // The client is read from the provider on every call, so the provider decides whether it
        // is shared or recreated.
        val client = clientProvider.client
        return client.get(requestData.url) {
            requestData.headers.forEach { (headerKey, headerValue) ->
                header(headerKey, headerValue)
            }
            // Every request carries its own correlation id
            header("X-Correlation-Id", generateUUID().lowercase())
        }
    }

    fun request(requestData: RequestData, function: (responseData: ResponseData?) -> Unit) {
        Logger.debug(tag, "request", "requestData = $requestData")
        try {
            scope.launch {
                // Any Throwable, cancellation included, goes to the mapper; kinds it does not
                // recognise become null for the callback.
                val responseData = try {
                    val response = suspendRequest(requestData)
                    val code = response.status.value
                    val message = response.bodyAsText(Charsets.UTF_8)
                    ResponseData(code, message)
                } catch (e: Throwable) {
                    handleExceptionAndTryGetResponse(e)
                }
                function(responseData)
            }
        } catch (e: Throwable) {
            // Only a failure to launch lands here, since errors inside the coroutine are caught by
            // the inner try; the callback then runs on the caller's thread with null.
            Logger.error(tag, "request", "Coroutine exception: $e")
            function(null)
        }
    }

    private suspend fun handleExceptionAndTryGetResponse(e: Throwable): ResponseData? {
        Logger.debug(tag, "handleExceptionAndTryGetResponse", "e = $e")
        // Order matters: Ktor's HttpRequestTimeoutException is an IOException, so it has to be
        // matched first or timeouts would report status 0. Example: a server 404 reaches the
        // ResponseException branch and yields ResponseData(404, body); a refused connection yields
        // ResponseData(0, ""); a timeout yields ResponseData(408, "").
        return when (e) {
            is HttpRequestTimeoutException -> {
                Logger.error(tag, "handleExceptionAndTryGetResponse", "Timed out ${CommonNetwork.TIMEOUT} ms")
                ResponseData(HttpStatusCode.RequestTimeout.value, "")
            }
            is ResponseException -> {
                val response = e.response
                Logger.error(tag, "handleExceptionAndTryGetResponse", "Failed with ${response.status} status")
                ResponseData(response.status.value, response.bodyAsText(Charsets.UTF_8))
            }
            is IOException -> {
                Logger.error(tag, "handleExceptionAndTryGetResponse", "IOException: $e, assume no Internet")
                ResponseData(HttpStatusCode.probablyNoInternet.value, "")
            }
            else -> {
                Logger.error(tag, "handleExceptionAndTryGetResponse", "Unknown exception: $e")
                null
            }
        }
    }
}

// statuscode 0 IS NO INTERNET: STATUSCODE[0] ISN'T AVAILABLE STATUSCODE
val HttpStatusCode.Companion.probablyNoInternet: HttpStatusCode
    get() = HttpStatusCode(0, "")

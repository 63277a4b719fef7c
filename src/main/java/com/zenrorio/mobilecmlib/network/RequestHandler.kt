package com.zenrorio.mobilecmlib.network

import com.zenrorio.mobilecmlib.HttpClientProviderInterface
import com.zenrorio.mobilecmlib.Logger
import com.zenrorio.mobilecmlib.generateUUID
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ResponseException
import java.io.IOException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import valvovia.c36
import valvovia.etc
import valvovia.g12
import valvovia.g5b
import valvovia.h62
import valvovia.j02
import valvovia.job
import valvovia.k02
import valvovia.lx1
import valvovia.ml5
import valvovia.q36
import valvovia.r36
import valvovia.u26
import valvovia.v5e
import valvovia.zg2

class RequestHandler(
    private val clientProvider: HttpClientProviderInterface
) {
    private val tag = "RequestHandler"

    /**
     * Failures that escape the launched block are logged here instead of vanishing silently.
     */
    private val exceptionHandler: k02 = object : AbstractCoroutineContextElement(j02.b), k02 {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(tag, "CoroutineExceptionHandler", "Uncaught coroutine exception: $exception")
            exception.printStackTrace()
        }
    }

    /**
     * All requests from this handler share this scope and its exception handler.
     */
    private val scope: g12 = v5e.g(h62.p() + zg2.c + exceptionHandler)

    private suspend fun suspendRequest(requestData: RequestData): c36 {
        Logger.debug(tag, "suspendRequest")

        val client = clientProvider.client
        val requestBuilder = u26()
        etc.b(requestBuilder.a, requestData.url)
        val headers = requestBuilder.c
        requestData.headers.forEach { (headerKey, headerValue) ->
            headers.F0(headerKey, headerValue)
        }
        // Every request carries its own correlation id
        headers.F0("X-Correlation-Id", generateUUID().lowercase())
        g5b.s(requestBuilder, lx1.a)
        return ml5(requestBuilder, client).g()
    }

    /**
     * This returns at once. The function gets the result later from the launched coroutine, or
     * null if the launch itself throws.
     */
    fun request(requestData: RequestData, function: (responseData: ResponseData?) -> Unit) {
        Logger.debug(tag, "request", "requestData = $requestData")
        try {
            h62.P(scope, null, null, {
                // Any failure while sending or reading is turned into a ResponseData or null, so
                // the function is still called once.
                val responseData = try {
                    val response = suspendRequest(requestData)
                    val code = response.e().b
                    val message = job.l(response, Charsets.UTF_8)
                    ResponseData(code, message)
                } catch (e: Throwable) {
                    handleExceptionAndTryGetResponse(e)
                }
                function(responseData)
            }, 3)
        } catch (e: Throwable) {
            Logger.error(tag, "request", "Coroutine exception: $e")
            function(null)
        }
    }

    /**
     * Timeouts and I/O errors get synthetic codes with empty bodies. HTTP error responses keep
     * their real status and body. Anything else gives null.
     */
    private suspend fun handleExceptionAndTryGetResponse(e: Throwable): ResponseData? {
        Logger.debug(tag, "handleExceptionAndTryGetResponse", "e = $e")
        return when (e) {
            is HttpRequestTimeoutException -> {
                Logger.error(tag, "handleExceptionAndTryGetResponse", "Timed out ${CommonNetwork.TIMEOUT} ms")
                ResponseData(r36.l.b, "")
            }
            is ResponseException -> {
                val response = e.response
                Logger.error(tag, "handleExceptionAndTryGetResponse", "Failed with ${response.e()} status")
                ResponseData(response.e().b, job.l(response, Charsets.UTF_8))
            }
            is IOException -> {
                Logger.error(tag, "handleExceptionAndTryGetResponse", "IOException: $e, assume no Internet")
                // Code 0 means no connection is assumed. It is not a real HTTP status, so callers
                // must check for it separately.
                ResponseData(r36.d.ProbablyNoInternet.b, "")
            }
            else -> {
                Logger.error(tag, "handleExceptionAndTryGetResponse", "Unknown exception: $e")
                null
            }
        }
    }
}

// statuscode 0 IS NO INTERNET: STATUSCODE[0] ISN'T AVAILABLE STATUSCODE
val q36.ProbablyNoInternet: r36
    get() = r36(0, "")

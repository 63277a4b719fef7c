/*
 * Builds HTTP requests to the Shield server, sends them through a Ktor client and turns the
 * outcome into a status code with body text, then into a decoded result or a ShieldMessage error.
 * fillRequest merges defaults from the shared ShieldAuthConfig with caller extras, a user agent
 * and a fresh correlation ID into RequestData. request runs that RequestData on an IO coroutine
 * and passes a ResponseData, or null, to a callback. decodeOptionalResponse then maps it to a
 * payload or an error. Failures that happen before any HTTP status arrives are reported as code 0.
 */
package com.zenrorio.shieldauthlib.network

import com.zenrorio.shieldauthlib.DrmErrorList
import com.zenrorio.shieldauthlib.HttpClientProviderInterface
import com.zenrorio.shieldauthlib.Language
import com.zenrorio.shieldauthlib.Logger
import com.zenrorio.shieldauthlib.ShieldAuthConfig
import com.zenrorio.shieldauthlib.ShieldError
import com.zenrorio.shieldauthlib.ShieldMessage
import com.zenrorio.shieldauthlib.generateUUID
import com.zenrorio.shieldauthlib.getShieldMessage

import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType

import java.io.IOException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString

/** Pseudo status used when a request failed before any HTTP status was received. */
val HttpStatusCode.Companion.ProbablyNoInternet: HttpStatusCode
    get() = HttpStatusCode(0, "")

class RequestHandler(
    private val shieldConfig: ShieldAuthConfig,
    private val clientProvider: HttpClientProviderInterface
) {

    // Receives exceptions that escape a launched coroutine, such as one thrown by the completion
    // callback, and logs them instead of letting them propagate.
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        Logger.error(TAG, "CoroutineExceptionHandler", "Uncaught coroutine exception: $exception")
        exception.printStackTrace()
    }

    // SupervisorJob keeps one failed request from cancelling the scope and other in-flight
    // requests. Dispatchers.IO runs both the network call and the completion callback off the
    // caller's thread.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + exceptionHandler)

    // Reads and writes go through to shieldConfig, so defaultHeaders always carries the config's
    // current language.
    var language: Language by shieldConfig::language
        private set
    val appType by shieldConfig::appType
    val deviceType by shieldConfig::deviceType
    val partnerCode by shieldConfig::partnerCode
    // Publicly writable and delegated, so setting it writes into shieldConfig. fillRequest reads
    // it on each call.
    var userAgent by shieldConfig::userAgent

    // The getter rebuilds the map on every access, so fillRequest's default headers follow later
    // config changes.
    private val defaultHeaders: Map<HeaderParameter, String>
        get() = mapOf(
            HeaderParameter.APP_TYPE to appType,
            HeaderParameter.PARTNER to partnerCode,
            HeaderParameter.LANGUAGE to language.header
        )

    private val defaultParams: Map<QueryParameter, String>
        get() = mapOf(
            QueryParameter.APP_TYPE to appType
        )

    // Maps a failed call to ResponseData where possible. A timeout becomes 408 with an empty body.
    // A ResponseException keeps the server's real status and body, so its error JSON can still be
    // decoded. An IOException becomes pseudo status 0. Any other throwable yields null, which
    // decodeOptionalResponse reports as INTERNAL.
    private suspend fun handleExceptionAndTryGetResponse(t: Throwable): ResponseData? {
        Logger.debug(TAG, "handleExceptionAndTryGetResponse", "Exception = '$t'")
        when (t) {
            is HttpRequestTimeoutException -> {
                Logger.error(
                    TAG,
                    "handleExceptionAndTryGetResponse",
                    "Timed out '10000' ms"
                )
                return ResponseData(HttpStatusCode.RequestTimeout.value, "")
            }
            is ResponseException -> {
                val response: HttpResponse = t.response
                val body = response.status
                Logger.error(
                    TAG, "handleExceptionAndTryGetResponse",
                    "Failed with '$body' status"
                )

                // bodyAsText suspends to read the body, which is why this method is a suspend
                // function.
                return ResponseData(
                    code = response.status.value,
                    body = response.bodyAsText()
                )
            }

            is IOException -> {
                Logger.error(
                    TAG, "handleExceptionAndTryGetResponse",
                    "IOException: '$t', assume no Internet"
                )
                return ResponseData(
                    code = HttpStatusCode.ProbablyNoInternet.value,
                    body = ""
                )
            }
            else -> {
                Logger.error(TAG, "handleExceptionAndTryGetResponse", "Unknown exception: '$t'")
                return null
            }
        }
    }

    // Copies the query params, method, headers and body from RequestData onto a single Ktor
    // request. The JSON content type is set even when the body is EmptyContent.
    private suspend fun suspendRequest(
        requestData: RequestData
    ): HttpResponse {
        Logger.debug(TAG, "suspendRequest")
        return clientProvider.client
            .request(urlString = requestData.url) {
                requestData.params.forEach { (key, value) ->
                    parameter(key.key, value)
                }
                method = requestData.method
                headers {
                    requestData.headers.forEach { (key, value) ->
                        append(key.str, value)
                    }
                }
                contentType(ContentType.Application.Json)
                setBody(requestData.body)
            }
    }

    // 200 and 201 decode the body as T, and code 0 gives NO_INTERNET. Any other code is assumed to
    // carry a DrmErrorList JSON body. Decoding errors are not caught here.
    private inline fun <reified T : Any> tryDecodeResponse(response: ResponseData): Pair<T?, ShieldMessage?> =
        when (HttpStatusCode.fromValue(response.code)) {
            HttpStatusCode.ProbablyNoInternet -> Pair(null, ShieldMessage[ShieldError.NO_INTERNET])
            HttpStatusCode.OK -> Pair(CommonNetwork.json.decodeFromString<T>(response.body), null)
            HttpStatusCode.Created -> Pair(CommonNetwork.json.decodeFromString<T>(response.body), null)

            else -> {
                Logger.error(
                    TAG, "tryDecodeResponse",
                    "Not OK, trying to parse error json"
                )
                val responseJsonObject: DrmErrorList =
                    CommonNetwork.json.decodeFromString(response.body)
                Pair(null, responseJsonObject.getShieldMessage())
            }
        }

    // Uses the same mapping as tryDecodeResponse, with guards. A null response gives INTERNAL, and
    // any decoding exception gives NO_SHIELD. For example, a timeout produces ResponseData(408,
    // ""). That falls into the else branch, decoding "" as DrmErrorList throws, and the result is
    // (null, NO_SHIELD).
    internal inline fun <reified T : Any> decodeOptionalResponse(
        response: ResponseData?
    ): Pair<T?, ShieldMessage?> {
        Logger.debug(TAG, "decodeOptionalResponse", "response = '$response'")
        try {
            response ?: run {
                Logger.error(TAG, "decodeOptionalResponse", "No response data")
                return Pair(null, ShieldMessage[ShieldError.INTERNAL])
            }

            when (HttpStatusCode.fromValue(response.code)) {
                HttpStatusCode.ProbablyNoInternet -> return Pair(
                    null,
                    ShieldMessage[ShieldError.NO_INTERNET]
                )
                HttpStatusCode.OK -> return Pair(CommonNetwork.json.decodeFromString<T>(response.body), null)
                HttpStatusCode.Created -> return Pair(CommonNetwork.json.decodeFromString<T>(response.body), null)

                else -> {
                    Logger.error(
                        TAG, "tryDecodeResponse",
                        "Not OK, trying to parse error json"
                    )
                    val responseJsonObject: DrmErrorList =
                        CommonNetwork.json.decodeFromString(response.body)
                    return Pair(null, responseJsonObject.getShieldMessage())
                }
            }
        } catch (t: Throwable) {
            Logger.error(TAG, "decodeOptionalResponse", "Decoding exception: '$t'")
            return Pair(null, ShieldMessage[ShieldError.NO_SHIELD])
        }
    }

    // Passing params or headers replaces the defaults entirely. With +, right-hand entries win on
    // duplicate keys, so the additional maps override the base maps. USER_AGENT and CORRELATION_ID
    // come last and override any value passed in for those keys. Each call generates a new
    // lowercase UUID.
    fun fillRequest(
        uri: ShieldPath,
        body: Any = EmptyContent,
        params: Map<QueryParameter, String> = defaultParams,
        headers: Map<HeaderParameter, String> = defaultHeaders,
        additionalParameters: Map<QueryParameter, String> = emptyMap(),
        additionalHeaders: Map<HeaderParameter, String> = emptyMap()
    ): RequestData {
        return RequestData.createFrom(
            domain = shieldConfig.serverAddress,
            uri = uri,
            body = body,
            params = params + additionalParameters,
            headers = headers + additionalHeaders + mapOf(
                HeaderParameter.USER_AGENT to userAgent,
                HeaderParameter.CORRELATION_ID to generateUUID().lowercase()
            )
        )
    }

    fun getUrlFor(path: ShieldPath): String = shieldConfig.serverAddress.urlWithPath(path)

    // Returns at once. If the launch succeeds, completion runs once on an IO thread with the
    // response or the mapped failure. If launch itself throws, completion(null) runs on the
    // caller's thread instead.
    fun request(requestData: RequestData, completion: (ResponseData?) -> Unit) {
        Logger.debug(TAG, "request", "requestData = '$requestData'")
        try {
            scope.launch {
                completion(try {
                    // Status and body text are read here, inside the try, so a failure while
                    // reading the body is mapped like any other request failure.
                    suspendRequest(requestData).let { ResponseData(it.status.value, it.bodyAsText()) }
                } catch (t: Throwable) {
                    handleExceptionAndTryGetResponse(t)
                })
            }
        } catch (t: Throwable) {
            Logger.error(TAG, "request", "Coroutine exception: '$t'")
            completion(null)
        }
    }

    companion object {
        private const val TAG = "RequestHandler"
    }
}

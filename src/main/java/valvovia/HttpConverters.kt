/*
 * Converts between OkHttp objects and the app's network models. Responses become
 * NetworkResponseData with grouped headers, and NetworkRequestData becomes an OkHttp Request.
 */
package valvovia

import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

fun toResponseModel(response: Response): NetworkResponseData {
    val networkHeaders = mutableMapOf<String, MutableList<String>>()
    // Names are lowercased, so repeated or differently cased names share one list. For example,
    // Set-Cookie sent twice gives set-cookie with two values.
    response.headers.forEach { (name, value) ->
        networkHeaders.getOrPut(name.lowercase()) { mutableListOf() }.add(value)
    }
    return NetworkResponseData(
        response.code,
        response.sentRequestAtMillis,
        response.receivedResponseAtMillis,
        NetworkHeaders(networkHeaders.toMap()),
        response.body?.source()?.let { ResponseBodySource(it) },
        response,
    )
}

suspend fun toOkHttpRequest(request: NetworkRequestData): Request {
    val builder = Request
        .Builder()
        .url(request.url)
    // The whole body is read into memory first, and no body gives a null request body.
    val body = request.body?.readByteString()?.toRequestBody()
    val netHeaders = request.headers
    val okHeaders = Headers.Builder()
    netHeaders.data.forEach { (name, values) ->
        values.forEach { value ->
            okHeaders.addUnsafeNonAscii(name, value)
        }
    }
    return builder
        .method(
            request.method,
            body,
        ).headers(okHeaders.build())
        .build()
}

/*
 * Carries what one HTTP call needs: the full URL, the method, the body, and query and header maps
 * keyed by enums. createFrom builds it from a domain and a ShieldPath, which supplies both the URL
 * suffix and the method.
 */
package com.zenrorio.shieldauthlib.network

import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpMethod

data class RequestData(
    val url: String = "",
    val method: HttpMethod = HttpMethod.Get,
    val body: Any = EmptyContent,
    val params: Map<QueryParameter, String> = emptyMap(),
    val headers: Map<HeaderParameter, String> = emptyMap()
) {
    companion object {
        fun createFrom(
            domain: String,
            uri: ShieldPath,
            body: Any,
            params: Map<QueryParameter, String>,
            headers: Map<HeaderParameter, String>
        ): RequestData {
            return RequestData(
                url = domain.urlWithPath(uri),
                method = uri.method,
                body = body,
                params = params,
                headers = headers
            )
        }
    }
}

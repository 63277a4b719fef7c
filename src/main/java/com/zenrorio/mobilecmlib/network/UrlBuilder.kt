/*
 * Builds request URLs from the server address, an endpoint path and lowercased query pairs.
 */
package com.zenrorio.mobilecmlib.network

import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments

class UrlBuilder(
    private val serverAddress: String
) {

    fun build(path: Path, params: List<QueryParam>): String {

        val httpUrlBuilder = URLBuilder(serverAddress)
        httpUrlBuilder.appendPathSegments(path.str.trimStart('/').split('/'))
        params.forEach { (name, value) ->
            httpUrlBuilder.parameters.append(name.name.lowercase(), value)
        }
        return httpUrlBuilder.buildString()
    }
}

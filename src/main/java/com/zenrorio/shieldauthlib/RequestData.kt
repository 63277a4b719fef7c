/*
 * Holds one HTTP request's parts, defaulting to an empty URL, GET and an EmptyContent body.
 * Default maps are created fresh for each instance.
 */
package com.zenrorio.shieldauthlib

import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpMethod

data class RequestData(
    val url: String = "",
    val method: HttpMethod = HttpMethod.Get,
    val body: Any = EmptyContent,
    val params: HashMap<String, String> = HashMap(),
    val headers: HashMap<String, String> = HashMap(),
)

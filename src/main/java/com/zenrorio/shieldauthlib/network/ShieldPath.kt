/*
 * Describes a server endpoint by its HTTP method and path.
 */
package com.zenrorio.shieldauthlib.network

import io.ktor.http.HttpMethod

interface ShieldPath {
    val method: HttpMethod
    val path: String
}

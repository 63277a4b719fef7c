/*
 * Lists the five SSO endpoints, each pairing its HTTP method with its path, for use wherever a
 * ShieldPath is expected; only TOKEN is a POST and the other four are GETs.
 */
package com.zenrorio.shieldauthlib.sso

import com.zenrorio.shieldauthlib.network.ShieldPath
import io.ktor.http.HttpMethod

/**
 * SSO endpoints of the Shield backend, relative to ShieldAuthConfig.serverAddress.
 */
enum class SsoPath(override val method: HttpMethod, override val path: String) : ShieldPath {
    AUTH(HttpMethod.Get, "api/v1/shield/sso/auth"),
    TOKEN(HttpMethod.Post, "api/v1/shield/sso/token"),
    END_SESSION(HttpMethod.Get, "api/v1/shield/sso/logout"),
    CHECK(HttpMethod.Get, "api/v1/shield/sso/check"),
    USER_INFO(HttpMethod.Get, "api/v1/shield/sso/userinfo")
}

package com.zenrorio.shieldauthlib.bss

import com.zenrorio.shieldauthlib.network.ShieldPath
import io.ktor.http.HttpMethod

/**
 * BSS endpoints of the Shield backend, relative to ShieldAuthConfig.serverAddress (the paths of
 * ShieldPage, without the leading slash).
 */
enum class BssPath(override val method: HttpMethod, override val path: String) : ShieldPath {
    SEARCH_SUBSCRIBER(HttpMethod.Post, "api/v1/shield/customers/search"),
    SIGN_UP(HttpMethod.Post, "api/v1/shield/devices/registration"),
    CONFIRM_SIGN_UP(HttpMethod.Post, "api/v1/shield/devices/registration/code/confirm"),
    REQUEST_VERIFICATION(HttpMethod.Post, "api/v1/shield/devices/auth/code/request"),
    SIGN_IN_CODE(HttpMethod.Post, "api/v1/shield/devices/auth/code/confirm"),
    SUBSCRIBER_INFO(HttpMethod.Get, "api/v1/shield/customers/info"),
    DELETE_ACCOUNT(HttpMethod.Delete, "api/v1/shield/customers")
}

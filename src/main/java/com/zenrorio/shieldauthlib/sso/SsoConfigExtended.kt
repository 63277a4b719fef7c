/*
 * Bundles the app config with the user agent, the endpoint URLs and default request parameters.
 */
package com.zenrorio.shieldauthlib.sso

data class SsoConfigExtended(
    var appConfig: SsoConfig,
    val userAgent: String,
    val endpoints: SsoEndpoints,
    val defaultParameters: Map<String, String>
) {
}

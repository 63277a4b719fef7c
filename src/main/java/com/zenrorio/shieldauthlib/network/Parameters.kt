/*
 * Wire strings come from lower-cased enum names, e.g. PARTNER_CODE gives partner_code.
 */
package com.zenrorio.shieldauthlib.network

internal val QueryParameter.key: String
    get() = this.name.lowercase()

internal val SupportedGrantType.value: String
    get() = this.name.lowercase()

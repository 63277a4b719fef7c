/*
 * Mutable configuration values, held together in one data class that includes a Language field.
 */
package com.zenrorio.shieldauthlib

data class ShieldAuthConfig(
    var serverAddress: String,
    var userAgent: String,
    var appType: String,
    var deviceType: String,
    var language: Language,
    var partnerCode: String
)

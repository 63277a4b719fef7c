/*
 * Turns SSO errors, DRM error lists and "code|text" strings into ShieldMessage values. For server
 * errors, a description in "code|text" form is tried first. Failing that, ACCESS_DENIED becomes a
 * cancel message, and any other code keeps the raw description under ERROR_AUTH_SSO_15's code. SSO
 * errors not matched by a branch are logged and become INTERNAL.
 */
package com.zenrorio.shieldauthlib

import com.zenrorio.shieldauthlib.sso.OAuthErrorCode
import com.zenrorio.shieldauthlib.sso.SsoError

internal fun SsoError.getShieldMessage(): ShieldMessage = when (this) {
    is SsoError.NoBrowser -> {
        ShieldMessage[ShieldError.ERROR_AUTH_SSO_9]
    }
    is SsoError.NoNetwork -> {
        ShieldMessage[ShieldError.NO_SHIELD]
    }
    is SsoError.UserCancelledImplicitly -> {
        ShieldMessage[ShieldError.ERROR_AUTH_SSO_CANCEL_2]
    }
    is SsoError.Server -> {
        Logger.debug(
            tag = "SsoError",
            method = "SsoError.shieldMessage",
            message = "Server sso error = '{$code: $description}'"
        )
        // The parsed description wins over the code, so "401|Expired" gives code 401 even when the
        // code is access_denied.
        description?.getShieldMessage()
            ?: if (OAuthErrorCode.from(code) == OAuthErrorCode.ACCESS_DENIED) {
                ShieldMessage[ShieldError.ERROR_AUTH_SSO_CANCEL_1]
            } else {
                ShieldMessage(ShieldError.ERROR_AUTH_SSO_15.code, description ?: "")
            }
    }
    else -> {
        Logger.debug(
            tag = "SsoError",
            method = "SsoError.shieldMessage",
            message = "Internal sso error = '$this'"
        )
        ShieldMessage[ShieldError.INTERNAL]
    }
}

internal fun DrmErrorList.getShieldMessage(): ShieldMessage =
    errors.firstOrNull()?.let {
        ShieldMessage(it.code, it.title)
    } ?: ShieldMessage[ShieldError.NO_SHIELD]

internal fun String.getShieldMessage(): ShieldMessage? {
    split("|").let {
        // Exactly one separator is needed: "12|a|b" splits into three parts and gives null, and so
        // does a non-numeric code.
        if (it.size == 2) {
            it[0].toIntOrNull()?.let { code ->
                return ShieldMessage(code, it[1])
            }
        }
    }
    return null
}

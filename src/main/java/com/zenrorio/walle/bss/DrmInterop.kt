/*
 * Gives Bss per-instance access to the auth library, the stored token, the login step and
 * clearing, all keyed by the same Long instance.
 */
package com.zenrorio.walle.bss

import com.zenrorio.shieldauthlib.AuthInfo
import com.zenrorio.shieldauthlib.ShieldAuthLib
import com.zenrorio.shieldauthlib.ShieldMessage
import com.zenrorio.walle.DrmException
import com.zenrorio.walle.UserMessage

interface DrmInterop {

    /**
     * A null library makes a Bss call finish with internalError.
     */
    fun getShieldLib(instance: Long): ShieldAuthLib?
    fun getToken(instance: Long): String?
    @Throws(DrmException::class)
    fun loginShield(
        instance: Long,
        authInfo: AuthInfo?,
        shieldMessage: ShieldMessage?
    ): UserMessage

    /**
     * Bss calls this only after deleteAccount receives a null response.
     */
    fun onClear(instance: Long)
}

package com.zenrorio.shieldauthlib

/**
 * Listener inside the library: SsoAuth tells its ShieldAuthLib that the local data was cleared.
 */
interface ShieldAuthLibListenerInternal {
    fun onClear()
}

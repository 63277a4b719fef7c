package com.zenrorio.shieldauthlib

/**
 * App-side listener of a library instance: told which instance cleared its local data (for
 * example after the SSO session ended on the server side).
 */
interface ShieldAuthLibListener {
    fun onClear(instanceId: Long)
}

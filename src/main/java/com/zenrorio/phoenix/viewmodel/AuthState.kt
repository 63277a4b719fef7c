package com.zenrorio.phoenix.viewmodel

/** The sign-in state AuthStateViewModel publishes: not known yet, signed out, or signed in on this device. */
sealed class AuthState {
    object Undefined : AuthState()
    object Unauthorized : AuthState()
    data class Authorized(val deviceId: String, val drmToken: String) : AuthState()
}

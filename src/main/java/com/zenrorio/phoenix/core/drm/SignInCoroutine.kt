package com.zenrorio.phoenix.core.drm

import kotlinx.coroutines.withContext
import androidx.activity.ComponentActivity
import kotlinx.coroutines.flow.StateFlow

/**
 * Логинится с аккаунтом
 * При ошибке с кодом 5005 выполняет повторную инициализацию и повторяет попытку
 */
suspend fun DrmManager.signInCoroutine(account: StateFlow<ComponentActivity?>) {
    try {
        signIn(account)
    } catch (e: DrmInteractor.SignInException.InternalSignInException) {
        if (e.cause.code == 5005) {
            // Runs on the caller's context, before switching to dispatcher.
            initialize()

            // There is no retry limit: each further 5005 triggers another initialize and retry.
            withContext(dispatcher) {
                signInCoroutine(account)
            }
        } else {
            throw e
        }
    }
}

/*
 * Logs out, mapping a DrmException code to a user-abort or internal logout error, then fails if
 * the domain is unknown.
 */
package com.zenrorio.phoenix.core.drm

import com.zenrorio.walle.DrmException
import androidx.activity.ComponentActivity
import kotlinx.coroutines.flow.StateFlow

/**
 * Разлогинивает залогиненый аккаунт
 */
suspend fun DrmManager.logoutCoroutine(params: StateFlow<ComponentActivity?>) {
    try {
        logout(params)
    } catch (e: DrmException) {
        throw if (DrmManager.userAbortCodes.contains(e.code)) DrmInteractor.LogoutException.UserAbortedException(e)
        else DrmInteractor.LogoutException.InternalLogoutException(e)
    }
    // Reached only when logout did not throw; the exception is built with a null argument.
    if (isDomainUnknown()) {
        throw DrmInteractor.LogoutException.UnknownDomainException(null)
    }
}

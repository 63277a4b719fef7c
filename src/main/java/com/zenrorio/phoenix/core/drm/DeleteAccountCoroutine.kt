package com.zenrorio.phoenix.core.drm

import com.zenrorio.walle.DrmException
import com.zenrorio.walle.Walle
import valvovia.inb

/**
 * Удаляет аккаунт
 */
suspend fun DrmManager.deleteAccountCoroutine(account: inb) {
    try {
        Walle.deleteAccount(0L, account).unwrapResult()
    } catch (e: DrmException) {
        // User-abort codes get a separate type so callers can tell cancellation from failure.
        throw when (e.code) {
            in DrmManager.userAbortCodes -> DrmInteractor.DeleteAccountException.UserAbortedException(e)
            else -> DrmInteractor.DeleteAccountException.InternalDeleteAccountException(e)
        }
    }
}

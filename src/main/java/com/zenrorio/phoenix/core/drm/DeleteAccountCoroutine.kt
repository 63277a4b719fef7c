/*
 * Deletes the account through Walle. A DrmException becomes either a user-abort error or an
 * internal delete error. On success the domain is refreshed.
 */
package com.zenrorio.phoenix.core.drm

import com.zenrorio.walle.DrmException
import com.zenrorio.walle.Walle
import androidx.activity.ComponentActivity
import kotlinx.coroutines.flow.StateFlow

/**
 * Удаляет аккаунт
 */
suspend fun DrmManager.deleteAccountCoroutine(account: StateFlow<ComponentActivity?>) {
    try {
        Walle.deleteAccount(0L, account).unwrapResult()
    } catch (e: DrmException) {
        // Codes in DrmManager.userAbortCodes mean the user cancelled; any other code is treated as
        // internal.
        throw when (e.code) {
            in DrmManager.userAbortCodes -> DrmInteractor.DeleteAccountException.UserAbortedException(e)
            else -> DrmInteractor.DeleteAccountException.InternalDeleteAccountException(e)
        }
    }
    // The device left the subscriber's domain, as after logout.
    refreshDomain()
}

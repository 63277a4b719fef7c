package com.zenrorio.phoenix.core.drm

import com.zenrorio.walle.DrmException
import valvovia.gnb

/**
 * Разлогинивает залогиненый аккаунт
 */
suspend fun DrmManager.logoutCoroutine(params: gnb) {
    try {
        logout(params)
    } catch (e: DrmException) {
        // Same split as deleteAccount: user abort versus any other DRM failure.
        throw if (DrmManager.userAbortCodes.contains(e.code)) DrmInteractor.LogoutException.UserAbortedException(e)
        else DrmInteractor.LogoutException.InternalLogoutException(e)
    }
    // Checked only after a successful logout; no cause is attached.
    if (isDomainUnknown()) {
        throw DrmInteractor.LogoutException.UnknownDomainException(null)
    }
}

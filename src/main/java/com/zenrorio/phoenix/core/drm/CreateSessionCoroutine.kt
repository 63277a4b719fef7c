/*
 * Resets Walle, then creates a DRM session. A DrmException becomes an internal session error, and
 * an unknown domain after creation also fails.
 */
package com.zenrorio.phoenix.core.drm

import com.zenrorio.walle.DrmException
import com.zenrorio.walle.Walle

suspend fun DrmManager.createSessionCoroutine() {
    Walle.deinit(0L)
    try {
        createSession()
    } catch (e: DrmException) {
        throw DrmInteractor.CreateSessionException.InternalSessionException(e)
    }
    if (isDomainUnknown()) {
        throw DrmInteractor.CreateSessionException.UnknownDomainException()
    }
}

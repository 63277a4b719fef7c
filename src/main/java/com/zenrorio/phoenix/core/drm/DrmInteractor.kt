package com.zenrorio.phoenix.core.drm

import com.zenrorio.walle.DomainDevice
import com.zenrorio.walle.DrmException

/**
 * The DRM side as screens see it; DrmManager implements it. The nested exceptions are what the
 * session, sign-in, logout and delete-account calls throw instead of a raw DrmException.
 */
interface DrmInteractor {

    /** The devices of the domain the device is in. */
    suspend fun getDomainDevices(): List<DomainDevice>

    /** Takes the device [deviceHwId] out of the domain. */
    suspend fun deactivateDevice(deviceHwId: String)

    /** What the user tells support to identify the account and the device: domain and device id. */
    fun getDrmInfo(): String

    /** The same, once the library has the domain (it may still be starting). */
    suspend fun loadDrmInfo(): String

    sealed class CreateSessionException(message: String?, cause: Throwable?) : Exception(message, cause) {
        class InternalSessionException(@JvmField val drmException: DrmException) :
            CreateSessionException(drmException.message, drmException)

        class UnknownDomainException : CreateSessionException("Unknown domain", null)
    }

    /** reason carries the DRM code that analytics logs as errorCode. */
    sealed class SignInException(val reason: DrmException) : Exception(reason.message, reason) {
        class InternalSignInException(override val cause: DrmException) : SignInException(cause)
    }

    sealed class LogoutException(message: String?, cause: Throwable?) : Exception(message, cause) {
        class UserAbortedException(override val cause: DrmException) : LogoutException(cause.message, cause)
        class InternalLogoutException(override val cause: DrmException) : LogoutException(cause.message, cause)
        class UnknownDomainException(cause: Throwable?) : LogoutException("Unknown domain", cause)
    }

    sealed class DeleteAccountException(message: String?, cause: Throwable?) : Exception(message, cause) {
        class UserAbortedException(override val cause: DrmException) : DeleteAccountException(cause.message, cause)
        class InternalDeleteAccountException(override val cause: DrmException) :
            DeleteAccountException(cause.message, cause)
    }
}

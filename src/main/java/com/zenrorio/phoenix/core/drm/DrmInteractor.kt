package com.zenrorio.phoenix.core.drm

import com.zenrorio.walle.DrmException

/** DRM session errors of the start sequence (DrmStartupInteractor, DrmErrorMapper). */
object DrmInteractor {

    sealed class CreateSessionException(message: String? = null) : Exception(message) {

        /** The DRM library refused the session; [drmException] carries its code and text. */
        class InternalSessionException(@JvmField val drmException: DrmException) :
            CreateSessionException(drmException.message)

        /** The session exists, but the library does not know the user's domain. */
        class UnknownDomainException : CreateSessionException()
    }
}

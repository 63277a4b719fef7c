/*
 * Holds an outcome as either a value or a DrmException; Error extends DrmResult<Nothing>, so it
 * fits any result type.
 */
package com.zenrorio.walle

sealed class DrmResult<out T> {
    data class Success<T>(val value: T) : DrmResult<T>()

    data class Error(val exception: DrmException) : DrmResult<Nothing>()

    companion object {
        internal val internalError = Error(DrmException.getInternalException())

        @JvmName("internalErrorOf")
        internal fun getInternalError(): Error = internalError

        /**
         * A null result becomes Error with the given exception, or with the internal one.
         */
        internal fun <T> fromNullable(nullableResult: T?, error: DrmException? = null): DrmResult<T> {
            return nullableResult?.let {
                Success(it)
            } ?: Error(error ?: DrmException.getInternalException())
        }
    }
}

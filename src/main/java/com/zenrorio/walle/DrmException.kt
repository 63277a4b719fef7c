/*
 * Exception with a numeric code; the companion holds one prebuilt instance that every call
 * returns.
 */
package com.zenrorio.walle

class DrmException(message: String, val code: Int) : Exception(message) {

    companion object {
        internal val internalException = DrmException("", 5005)

        /**
         * Java callers see this getter as internalExceptionOf().
         */
        @JvmName("internalExceptionOf")
        internal fun getInternalException(): DrmException = internalException
    }
}

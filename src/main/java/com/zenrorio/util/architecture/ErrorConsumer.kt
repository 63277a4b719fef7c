package com.zenrorio.util.architecture

/**
 * ErrorConsumer
 *
 * @property onError on Error listener
 */
internal class ErrorConsumer(private val onError: ((Throwable) -> Unit)?) : (Any?) -> Unit {
    /**
     * Accept error
     *
     * @param p0 error
     */
    override fun invoke(p0: Any?) {
        // Expects a Throwable; the cast only happens when a listener is set.
        onError?.invoke(p0 as Throwable)
    }
}

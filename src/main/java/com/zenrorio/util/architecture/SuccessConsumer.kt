package com.zenrorio.util.architecture

/**
 * SuccessConsumer
 *
 * @property onSuccess on success listener
 */
internal class SuccessConsumer(private val onSuccess: ((Any?) -> Unit)?) : (Any?) -> Unit {
    /**
     * Accept result
     *
     * @param p0 result
     */
    override fun invoke(p0: Any?) {
        // A null listener silently drops the result.
        onSuccess?.invoke(p0)
    }
}

package com.zenrorio.util.architecture

/**
 * NextConsumer
 *
 * @property onNext onNext listener
 */
internal class NextConsumer(private val onNext: ((Any?) -> Unit)?) : (Any?) -> Unit {
    /**
     * Accept event
     *
     * @param p0 object
     */
    override fun invoke(p0: Any?) {
        // A null listener silently drops the value.
        onNext?.invoke(p0)
    }
}

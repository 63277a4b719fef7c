/*
 * Uses double-checked locking: once a value exists, reads take the volatile fast path, and they
 * lock only while the value is still being computed.
 */
package valvovia

import java.io.Serializable

/**
 * A [Lazy] whose value is computed once by [initializer] while holding [lock],
 * which is this instance when no lock is given.
 */
@Suppress("UNCHECKED_CAST")
open class SynchronizedLazyImpl<out T>(
    initializer: () -> T,
    lock: Any? = null
) : Lazy<T>, Serializable {

    /**
     * Set to null after a successful computation so that whatever the lambda captured can be
     * collected.
     */
    var initializer: (() -> @UnsafeVariance T)? = initializer
    @Volatile var cachedValue: Any? = UninitializedValue
    val lock: Any = lock ?: this

    override val value: T
        get() {
            val value1 = cachedValue
            if (value1 !== UninitializedValue) {
                return value1 as T
            }

            return synchronized(lock) {
                // Read again under the lock, because another thread may have finished initializing
                // after the first check.
                val value2 = cachedValue
                if (value2 !== UninitializedValue) {
                    value2 as T
                } else {
                    // If the initializer throws, the sentinel and the initializer stay in place,
                    // so the next access tries again.
                    val typedValue = initializer!!()
                    cachedValue = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized() = cachedValue !== UninitializedValue
    override fun toString() =
        if (isInitialized()) value.toString()
        else "Lazy value not initialized yet."

}

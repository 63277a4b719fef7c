package valvovia

/**
 * Makes lazy values: the Kotlin `lazy(mode) { .. }` and `lazy { .. }` calls under the names the
 * callers use. With a [LazyMode] the value is a [LazyValue] over Kotlin's [lazy] of that mode;
 * without one it is synchronized, as Kotlin's `lazy(initializer)` is.
 */
object LazyFactory2 {
    @JvmStatic
    fun lazy(mode: LazyMode, initializer: () -> Any?): LazyValue {
        val lazy = kotlin.lazy(mode.threadSafety, initializer)
        return LazyValue { lazy.value }
    }

    @JvmStatic
    fun lazy(initializer: () -> Any?): SynchronizedLazyValue = SynchronizedLazyValue(initializer)

    @JvmStatic
    fun create(mode: LazyMode, initializer: () -> Any?): LazyValue = lazy(mode, initializer)

    @JvmStatic
    fun create(initializer: () -> Any?): LazyValue = lazy(LazyMode.SYNCHRONIZED, initializer)

    @JvmStatic
    fun lazyOf(mode: LazyMode, initializer: () -> Any?): LazyValue = lazy(mode, initializer)

    @JvmStatic
    fun lazyOf(initializer: () -> Any?): LazyValue = lazy(LazyMode.SYNCHRONIZED, initializer)

    @JvmStatic
    fun lazyWithMode(mode: LazyMode, initializer: () -> Any?): LazyValue = lazy(mode, initializer)

    @JvmStatic
    fun synchronizedLazy(initializer: () -> Any?): SynchronizedLazyValue = SynchronizedLazyValue(initializer)

    @JvmStatic
    fun createSynchronized(initializer: () -> Any?): SynchronizedLazyValue = SynchronizedLazyValue(initializer)
}

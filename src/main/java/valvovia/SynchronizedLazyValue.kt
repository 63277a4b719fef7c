package valvovia

/**
 * A [SynchronizedLazyImpl] with an untyped value, as the callers of
 * [LazyFactory2.synchronizedLazy] and [LazyFactory2.createSynchronized] hold it (`.value as X`).
 */
class SynchronizedLazyValue(initializer: () -> Any?) : SynchronizedLazyImpl<Any?>(initializer)

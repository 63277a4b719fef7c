package valvovia

/** Marks a [SynchronizedLazyImpl] whose initializer has not run yet. */
object UninitializedValue

package valvovia

/**
 * How a lazy value made by [LazyFactory2] guards its initializer; each constant names the
 * Kotlin [LazyThreadSafetyMode] it hands on to.
 */
enum class LazyMode(@JvmField val threadSafety: LazyThreadSafetyMode) {
    SYNCHRONIZED(LazyThreadSafetyMode.SYNCHRONIZED),
    PUBLICATION(LazyThreadSafetyMode.PUBLICATION),
    NONE(LazyThreadSafetyMode.NONE),
}

package valvovia

/** What a screen shows of some content: still loading, failed with [error], or [data]. */
data class ContentHolder<T>(
    @JvmField val loading: Boolean = false,
    @JvmField val error: Throwable? = null,
    @JvmField val data: T? = null,
)

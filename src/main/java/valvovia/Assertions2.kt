package valvovia

import android.util.Log

/**
 * Renamed Kotlin intrinsics and throw helpers (kotlin.jvm.internal.Intrinsics, `require`, `error`,
 * `when` without a matching branch). Each member throws the exception its callers expect; the
 * log-only members (logError, handleException) are called from catch blocks that go on after it.
 */
object Assertions2 {
    private const val TAG = "Assertions2"

    /** A `when` over a sealed type or enum that matched no branch. */
    @JvmStatic
    fun fail(): Nothing = throw NoWhenBranchMatchedException()

    /** A failed argument or state check, e.g. a missing nav argument or a bad value. */
    @JvmStatic
    fun fail(message: Any?): Nothing = throw IllegalArgumentException(message.toString())

    @JvmStatic
    fun fail(message: String?, cause: Throwable?): Nothing = throw IllegalStateException(message, cause)

    @JvmStatic
    fun failWithMessage(message: String?): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun report(message: String?): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun throwIllegalArgument(message: String?): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun failUnexpected(message: String?): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun illegalState(message: String?): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun unreachable(): Nothing = throw NoWhenBranchMatchedException()

    @JvmStatic
    fun noWhenBranchMatched(): Nothing = throw NoWhenBranchMatchedException()

    @JvmStatic
    fun throwNoWhenBranchMatched(): Nothing = throw NoWhenBranchMatchedException()

    @JvmStatic
    fun unexpectedBranch(): Nothing = throw NoWhenBranchMatchedException()

    @JvmStatic
    fun throwUnexpected(): Nothing = throw NoWhenBranchMatchedException()

    @JvmStatic
    fun noSuchElement(): Nothing = throw NoSuchElementException()

    @JvmStatic
    fun throwNoSuchElement(): Nothing = throw NoSuchElementException()

    @JvmStatic
    fun unsupported(): Nothing = throw UnsupportedOperationException()

    @JvmStatic
    fun unsupportedOperation(): Nothing = throw UnsupportedOperationException()

    /** A write to a frozen (immutable) message or field set. */
    @JvmStatic
    fun failImmutable(): Nothing = throw UnsupportedOperationException()

    @JvmStatic
    fun rethrow(error: Throwable): Nothing = throw error

    /** A checked exception from reflection, handed on unchecked. */
    @JvmStatic
    fun propagate(error: Throwable): Nothing = throw RuntimeException(error)

    @JvmStatic
    fun reportFailure(error: Throwable): Nothing = throw RuntimeException(error)

    /** Logged, not rethrown: the caller goes on (or gives null) after it. */
    @JvmStatic
    fun handleException(error: Throwable) {
        Log.e(TAG, "task failed", error)
    }

    /** Logged, not rethrown: the remaining callbacks miss that event. */
    @JvmStatic
    fun logError(message: String?, error: Throwable?) {
        Log.e(TAG, message, error)
    }
}

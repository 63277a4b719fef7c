package valvovia

/**
 * Adapts a (T) -> Any? function to Consumer4 and discards whatever the function returns.
 */
class CallbackWrapper2<T>(val function: (T) -> Any?, val variant: Int) :
    Consumer4<T>, FunctionDelegateHolder {
    override fun accept(t: T) {
        function(t)
    }

    override val functionDelegate: Function<*>
        get() = function

    /**
     * Equality ignores variant and depends only on the wrapped function, matching any Consumer4
     * that also exposes a delegate.
     */
    override fun equals(other: Any?): Boolean {
        return when (variant) {
            in 0..28 -> other is Consumer4<*> && other is FunctionDelegateHolder && functionDelegate == other.functionDelegate
            else -> other is Consumer4<*> && other is FunctionDelegateHolder && functionDelegate == other.functionDelegate
        }
    }

    /**
     * Hashes the same delegate that equals compares.
     */
    override fun hashCode(): Int {
        return when (variant) {
            in 0..28 -> functionDelegate.hashCode()
            else -> functionDelegate.hashCode()
        }
    }
}

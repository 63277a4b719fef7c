/*
 * Wraps a callback function so that wrappers compare equal and hash alike by their function
 * delegate, matching any Callback that also holds a function delegate.
 */
package valvovia

internal class FunctionWrapper(val delegate: CallbackFunction) :
    Callback,
    FunctionDelegateHolder {
    override val functionDelegate: BaseFunction
        get() = delegate

    override fun equals(other: Any?): Boolean {
        return if (other !is Callback || other !is FunctionDelegateHolder) {
            false
        } else {
            functionDelegate == other.functionDelegate
        }
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}

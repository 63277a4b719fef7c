/*
 * Wraps a Kotlin function as a lifecycle Observer that passes each onChanged value to it. It
 * exposes that function as its delegate so equality and hashing follow the wrapped function, not
 * the wrapper instance.
 */
package valvovia

import androidx.lifecycle.Observer as Consumer4
import kotlin.jvm.internal.FunctionAdapter as FunctionDelegateHolder

class CallbackWrapper2<T>(val function: (T) -> Any?, val variant: Int) :
    Consumer4<T>, FunctionDelegateHolder {
    override fun onChanged(t: T) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> =
        function

    /**
     * Every variant value takes the same test, so two wrappers of one function are equal whatever
     * their variants.
     */
    override fun equals(other: Any?): Boolean {
        return when (variant) {
            in 0..28 -> other is Consumer4<*> && other is FunctionDelegateHolder && functionDelegate == other.functionDelegate
            else -> other is Consumer4<*> && other is FunctionDelegateHolder && functionDelegate == other.functionDelegate
        }
    }

    override fun hashCode(): Int {
        return when (variant) {
            in 0..28 -> functionDelegate.hashCode()
            else -> functionDelegate.hashCode()
        }
    }
}

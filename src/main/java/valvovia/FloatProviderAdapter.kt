/*
 * Wraps a ProviderHolder as a FloatProvider that reads its value as a Number converted to Float;
 * equality and hashing follow the wrapped holder.
 */
package valvovia

public class FloatProviderAdapter(
   public val delegate: ProviderHolder
) : FloatProvider, FunctionDelegateHolder {
   override fun invoke(): Float {
      // A value that is not a Number throws ClassCastException.
      return (delegate.get() as Number).toFloat();
   }

   override fun equals(other: Any?): Boolean {
      if (other is FloatProvider && other is FunctionDelegateHolder) {
         return getFunctionDelegate() == other.getFunctionDelegate();
      }

      return false;
   }

   override fun getFunctionDelegate(): CallableDelegate {
      return delegate;
   }

   override fun hashCode(): Int {
      return getFunctionDelegate().hashCode();
   }
}

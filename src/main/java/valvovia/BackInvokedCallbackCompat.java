/*
 * Passes an OnBackInvokedDispatcher and an int straight to BackCallback2, adding no behavior.
 */
package valvovia;

import android.window.OnBackInvokedDispatcher;

public final class BackInvokedCallbackCompat extends BackCallback2 {
  public BackInvokedCallbackCompat(OnBackInvokedDispatcher onBackInvokedDispatcher, int i) {
    super(onBackInvokedDispatcher, i);
  }
}

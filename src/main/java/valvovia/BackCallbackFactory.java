/*
 * Supplies platform back-navigation callbacks by wrapping the given handler in an adapter that
 * also receives this factory.
 */
package valvovia;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory extends BackCallbackProvider {
    @Override
    public final OnBackInvokedCallback createCallback(BackEventHandler handler) {
        return new BackInvokedCallbackAdapter(this, handler);
    }
}

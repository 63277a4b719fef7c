/*
 * Abstract BaseState that ties its enabled state to an OnBackInvokedDispatcher: enabling registers
 * one callback at the stored priority, and disabling unregisters it.
 */
package valvovia;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class BackCallback2 extends BaseState {
    public final OnBackInvokedDispatcher dispatcher;
    public final int priority;
    public final OnBackInvokedCallback callback;
    public boolean registered;

    public BackCallback2(OnBackInvokedDispatcher onBackInvokedDispatcher, int priority) {
        OnBackInvokedCallback backCallback;
        this.dispatcher = onBackInvokedDispatcher;
        this.priority = priority;
        // API level 33 gets a BackInvokedThunk and every other level an AnimatedBackCallback; the
        // single instance is kept, so unregister removes the same object that was registered.
        if (Build.VERSION.SDK_INT == 33) {
            backCallback = new BackInvokedThunk(this, 3);
        } else {
            backCallback = new AnimatedBackCallback(this);
        }
        this.callback = backCallback;
    }

    @Override // valvovia.BaseState
    public final void setEnabled(boolean z) {
        OnBackInvokedCallback onBackInvokedCallback = this.callback;
        // The registered flag turns repeated calls into no-ops, so enabling twice never registers
        // twice and disabling an unregistered callback does nothing.
        if (z && !this.registered) {
            this.dispatcher.registerOnBackInvokedCallback(this.priority, onBackInvokedCallback);
            this.registered = true;
        } else if (!z && this.registered) {
            this.dispatcher.unregisterOnBackInvokedCallback(onBackInvokedCallback);
            this.registered = false;
        }
    }
}

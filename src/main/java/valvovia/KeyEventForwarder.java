/*
 * Forwards each key event unchanged to the host's handleKeyEvent and returns that boolean as the
 * dispatch result.
 */
package valvovia;

import android.view.KeyEvent;

public final class KeyEventForwarder implements SuperKeyDispatcher {
    public final KeyEventHost host;

    public KeyEventForwarder(KeyEventHost host) {
        this.host = host;
    }

    @Override  // valvovia.SuperKeyDispatcher
    public final boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        return this.host.handleKeyEvent(keyEvent);
    }
}

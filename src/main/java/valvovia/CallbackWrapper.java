/*
 * Keeps a CallbackTarget as the public delegate of a BaseWrapper2.
 */
package valvovia;

public final class CallbackWrapper extends BaseWrapper2 {

    public final CallbackTarget delegate;

    public CallbackWrapper(CallbackTarget callbackTarget) {
        this.delegate = callbackTarget;
    }
}

/*
 * Adapts a Function1 to the back-press callback type: the handle, built once from the handler and
 * this callback, is passed to the function on every back press.
 */
package valvovia;

import kotlin.jvm.functions.Function1;

public final class BackPressCallback extends BackPressedCallback {
    public final Function1 callback;
    public final LifecycleCallbackHandle callbackHandle;

    public BackPressCallback(BackPressHandler backPressHandler, Function1 callback) {
        super(true);
        this.callback = callback;
        this.callbackHandle = new LifecycleCallbackHandle(backPressHandler, this);
    }

    @Override
    public final void handleOnBackPressed() {
        this.callback.invoke(this.callbackHandle);
    }
}

/*
 * Modifier node that forwards each dispatched event to the function it was built with, ignoring
 * what that function returns.
 */
package valvovia;

import kotlin.jvm.functions.Function1;

public final class CallbackDispatcher2 extends ModifierNode implements EventCallbackNode {
    public final Function1 callback;

    public CallbackDispatcher2(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void dispatch(CallbackEvent event) {
        this.callback.invoke(event);
    }
}

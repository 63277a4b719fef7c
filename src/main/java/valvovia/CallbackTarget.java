/*
 * Modifier node that passes each dispatched UI event to its onEvent function and then marks the
 * event consumed.
 */
package valvovia;

import kotlin.jvm.functions.Function1;

public final class CallbackTarget extends ModifierNode implements EventSink {
    public Function1 onEvent;

    @Override
    public final void dispatch(UiEvent event) {
        this.onEvent.invoke(event);
        // Consumption happens only after onEvent returns.
        event.consume();
    }
}

/*
 * Pointer input handlers that do nothing. The three shared instances differ only by variant, and
 * every variant's invoke returns Unit at once without touching the scope or suspending.
 */
package valvovia;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.Unit;

public final class EmptyPointerHandler implements PointerInputEventHandler {
    public static final EmptyPointerHandler HANDLER_ZERO = new EmptyPointerHandler(0);
    public static final EmptyPointerHandler HANDLER_ONE = new EmptyPointerHandler(1);
    public static final EmptyPointerHandler HANDLER_TWO = new EmptyPointerHandler(2);

    public final int variant;

    public EmptyPointerHandler(int variant) {
        this.variant = variant;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(InputPointerScope pointerScope, SuspendContinuation continuation) {
        // All three branches return Unit.INSTANCE, so the variant never changes the result.
        switch (this.variant) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}

/*
 * Adapts a one-argument callback to a three-argument BooleanOperation, with mode choosing what
 * reaches the callback. Mode 0 passes the first argument, cast to Throwable, straight on. Any
 * other mode passes a new Velocity built from the second EventData's velocity. Both paths return
 * Unit.
 */
package valvovia;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final class EventDispatcher implements BooleanOperation {
    public final int mode;
    public final Function1 action;

    public EventDispatcher(Function1 function1, int i) {
        this.mode = i;
        this.action = function1;
    }

    @Override // valvovia.BooleanOperation
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.mode) {
            case 0:
                // The third argument is still cast to CoroutineContext here, so a caller passing
                // another type gets a ClassCastException before the callback runs.
                Throwable th = (Throwable) obj;
                CoroutineContext coroutineContext = (CoroutineContext) obj3;
                this.action.invoke(th);
                return Unit.INSTANCE;
            default:
                EventData eventData = (EventData) obj;
                EventData eventData2 = (EventData) obj2;
                Velocity velocity = (Velocity) obj3;
                this.action.invoke(new Velocity(eventData2.velocity));
                return Unit.INSTANCE;
        }
    }
}

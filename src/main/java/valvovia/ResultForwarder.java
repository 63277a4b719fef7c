/*
 * Kotlin function adapter that wraps each EventData argument with ChannelFactory.wrap(event,
 * false), passes the wrapped value to a ResultConsumer and then releases the event, returning
 * Unit.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultForwarder implements Function1 {
    public final int mode;
    public final ResultConsumer target;

    public ResultForwarder(ResultConsumer resultConsumer, int i) {
        this.mode = i;
        this.target = resultConsumer;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.mode;
        ResultConsumer resultConsumer = this.target;
        EventData eventData = (EventData) obj;
        // Mode 0 and every other mode run exactly the same steps.
        switch (i) {
            case 0:
                resultConsumer.accept(ChannelFactory.wrap(eventData, false));
                // release runs only after accept has returned.
                eventData.release();
                return Unit.INSTANCE;
            default:
                resultConsumer.accept(ChannelFactory.wrap(eventData, false));
                eventData.release();
                return Unit.INSTANCE;
        }
    }
}

/*
 * Resume continuation: it stores the value it was resumed with, marks its state and calls the
 * collector's emit again, passing itself.
 */
package valvovia;

public final class EmitContinuation7 extends ResumableContinuation {

    public Object result;
    public int state;
    public final DispatchCollector collector;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of state is set before re-entering emit, which receives this continuation
        // and can read both result and state.
        this.state |= 0x80000000;
        return this.collector.emit(null, this);
    }

    public EmitContinuation7(DispatchCollector deregisteringCollector, oy1 completion) {
        super(completion);
        this.collector = deregisteringCollector;
    }
}

/*
 * Resumption state for FlowTimeouts.runWithTimeout, holding a block, a flow source, a label and
 * the last result. On resume it stores the result, sets the sign bit of label and calls
 * runWithTimeout again with null, 0 and null plus itself.
 */
package valvovia;

import kotlin.jvm.functions.Function1;

public final class SuspendCall extends ResumableContinuation {
    public Function1 block;
    public FlowSource flow;
    public int label;
    public Object result;

    public SuspendCall(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FlowTimeouts.runWithTimeout(null, 0L, null, this);
    }
}

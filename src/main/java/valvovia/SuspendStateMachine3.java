/*
 * Continuation for a suspending MdsDeepLinkResolver.process call. On resumption it records the
 * result, marks the label, and re-enters process with itself as the continuation so the call can
 * continue from its saved step.
 */
package valvovia;

public final class SuspendStateMachine3 extends ResumableContinuation {
    public final MdsDeepLinkResolver machine;
    public Object result;
    public int label;

    public SuspendStateMachine3(MdsDeepLinkResolver stateMachine, ContinuationHandle continuation) {
        super(continuation);
        this.machine = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.machine.process(null, this);
    }
}

/*
 * Continuation that resumes MdsDeepLinkResolver.process: invokeSuspend stores the result, marks
 * state, and re-enters process with itself.
 */
package valvovia;

public final class SuspendContinuation14 extends ResumableContinuation {
    public Object result;
    public int state;
    public final MdsDeepLinkResolver stateMachine;

    public SuspendContinuation14(MdsDeepLinkResolver stateMachine, ContinuationHandle continuation) {
        super(continuation);
        this.stateMachine = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the sign bit; the lower bits of state are kept.
        this.state |= Integer.MIN_VALUE;
        return this.stateMachine.process(null, this);
    }
}

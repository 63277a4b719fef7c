/*
 * Continuation for the resolver's run method: on resume it stores the incoming result, sets the
 * top bit of its label, and calls run again, passing itself.
 */
package valvovia;

public final class RunContinuation extends ResumableContinuation {
    public Object result;
    public int label;
    public final MdsDeepLinkResolver owner;

    public RunContinuation(MdsDeepLinkResolver stateMachine, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.owner = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(null, this);
    }
}

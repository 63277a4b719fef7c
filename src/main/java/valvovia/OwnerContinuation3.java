/*
 * Resumption state for MdsDeepLinkResolver.execute. On resume it stores the result, sets the sign
 * bit of label and calls execute again with null and itself.
 */
package valvovia;

public final class OwnerContinuation3 extends ResumableContinuation {
    public int label;
    public final MdsDeepLinkResolver owner;
    public Object result;

    public OwnerContinuation3(MdsDeepLinkResolver stateMachine, Continuation continuation) {
        super(continuation);
        this.owner = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}

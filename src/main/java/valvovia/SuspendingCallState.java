/*
 * Resume state for SuspendingCallOwner.invokeCall, with three argument slots, a label and the
 * latest result.
 */
package valvovia;

public final class SuspendingCallState extends qy1 {
    public Object arg1;
    public Object arg2;
    public Object arg3;
    public int label;
    public final SuspendingCallOwner owner;
    public Object result;

    public SuspendingCallState(SuspendingCallOwner suspendingCallOwner, qy1 continuation) {
        super(continuation);
        this.owner = suspendingCallOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invokeCall(null, this);
    }
}

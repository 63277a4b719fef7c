package valvovia;

/**
 * Holds the saved state of one suspended call on a SuspendOwner: the resume result, a label and a
 * saved long.
 */
public final class SuspendStateMachine4 extends ResumableContinuation {
    public final SuspendOwner owner;

    public Object result;
    public int label;
    public long savedLong;

    public SuspendStateMachine4(SuspendOwner owner, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label and keeps its lower bits. Then resume is called again with 0
        // and this object, so the owner gets the stored result and label back.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(0L, this);
    }
}

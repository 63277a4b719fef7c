/*
 * Continuation for StartSequenceViewModel.execute. Each resume stores the result, sets the top bit
 * of label and calls execute again with this object.
 */
package valvovia;

public final class SuspendingContinuation3 extends ResumableContinuation {
    public Object result;
    public int label;
    public final StartSequenceViewModel owner;

    public SuspendingContinuation3(StartSequenceViewModel continuationOwner, ResumableContinuation asyncContinuation) {
        super(asyncContinuation);
        this.owner = continuationOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit: a label of 1 becomes 0x80000001, and
        // the low bits that hold the step are kept.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}

/*
 * Saved state for resuming SuspendTask.run: invokeSuspend stores the resumed value in result, sets
 * the top bit of label, and calls run again with this continuation.
 */
package valvovia;

public final class ResumeContinuation extends ResumableContinuation {
    public Object savedValue;
    public Throwable savedError;
    public int savedIndex;
    public Object result;
    public int label;
    public final SuspendTask owner;

    public ResumeContinuation(SuspendTask task, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.owner = task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.run(null, null, this);
    }
}

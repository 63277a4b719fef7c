/*
 * Continuation for MediaQueueController.processNextItem: it keeps the suspended call's block,
 * result and state, and on resume stores the result, sets resumeState's top bit and re-enters
 * processNextItem with itself.
 */
package valvovia;

public final class ProcessNextContinuation extends ResumableContinuation
{
    public DelegateAdapter block;
    public Object result;
    public int resumeState;
    public final MediaQueueController owner;


    public ProcessNextContinuation(final MediaQueueController owner, final ResumableContinuation continuation)
    {
        super(continuation);
        this.owner = owner;
    }


    @Override
    public final Object invokeSuspend(Object obj)
    {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.processNextItem(this);
    }
}

/*
 * Continuation for SpringAnimator.animateDelta: on resume it stores the result, sets resumeState's
 * top bit and calls animateDelta again with null and zero arguments plus itself.
 */
package valvovia;

public final class SpringAnimatorContinuation extends ResumableContinuation
{
    public Object result;
    public int resumeState;
    public final SpringAnimator owner;


    public SpringAnimatorContinuation(final SpringAnimator owner, final ResumableContinuation continuation)
    {
        super(continuation);
        this.owner = owner;
    }


    @Override
    public final Object invokeSuspend(Object obj)
    {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.animateDelta(null, 0f, 0f,
            null, this);
    }
}

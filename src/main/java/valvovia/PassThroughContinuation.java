/*
 * A coroutine continuation step that rethrows a failed result and otherwise returns the resumed
 * value unchanged.
 */
package valvovia;

public final class PassThroughContinuation extends SuspendContinuationBase
{
    public PassThroughContinuation(ContinuationHandle continuation)
    {
        super(continuation);
    }


    @Override
    public final Object invokeSuspend(final Object obj)
    {
        kotlin.ResultKt.throwOnFailure(obj);
        return obj;
    }
}

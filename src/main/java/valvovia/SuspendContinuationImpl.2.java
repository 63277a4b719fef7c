package valvovia;

public final class SuspendContinuationImpl extends SuspendContinuationBase
{
    public SuspendContinuationImpl(ContinuationHandle continuation)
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

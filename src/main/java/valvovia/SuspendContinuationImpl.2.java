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
        ResultChecks.throwOnFailure(obj);
        return obj;
    }
}

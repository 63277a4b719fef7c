package valvovia;

/**
 * The fields keep state across a suspension, and label records where execution resumes.
 */
public final class RequestContinuation extends qy1 {
    public RequestState requestState;
    public CacheStore cacheStore;
    public Object result;
    public int label;

    public RequestContinuation(oy1 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stores the resumed value, flags the call as resumed and re-enters the suspend function.
        this.result = result;
        // Setting the sign bit tells execute to reuse this continuation rather than wrap a new
        // one.
        this.label |= Integer.MIN_VALUE;
        return RequestExecutor.execute(null, null, this);
    }
}

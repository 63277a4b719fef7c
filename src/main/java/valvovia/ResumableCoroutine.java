package valvovia;

public final class ResumableCoroutine extends ResumableContinuation {
    public ApiCaller childA;
    public ApiCaller childB;
    public int label;
    public final ApiCaller this$0;
    public Object result;

    public ResumableCoroutine(ApiCaller apiCaller, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.this$0 = apiCaller;
    }

    // Stores the result, flags the state as resumed and re-enters the suspending call.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resumption; the lower bits still hold the
        // suspension point.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchStatus(this);
    }
}

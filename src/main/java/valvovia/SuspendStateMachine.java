/*
 * Continuation frame for ApiCaller.sendTokenRequest. Resuming stores the result, sets the label's
 * top bit through the OR with Integer.MIN_VALUE, and calls sendTokenRequest again with a null
 * argument and this frame.
 */
package valvovia;

public final class SuspendStateMachine extends ResumableContinuation {
    public final ApiCaller owner;
    public ApiCaller stepA;
    public ApiCaller stepB;
    public Object result;
    public int label;

    public SuspendStateMachine(ApiCaller apiCaller, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.owner = apiCaller;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.sendTokenRequest(null, this);
    }
}

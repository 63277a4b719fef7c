/*
 * Continuation that re-enters BindingRunner.run: invokeSuspend saves the resumed value in result,
 * sets label's sign bit and passes itself as the only non-placeholder argument.
 */
package valvovia;

public final class BindingContinuation extends ResumableContinuation {
    public Object result;
    public BindingTarget target;
    public LaunchPhase phase;
    public boolean enabled;
    public int label;

    public BindingContinuation(SuspendCallback continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BindingRunner.run(null, false, null, this);
    }
}

/*
 * Continuation frame for Interactor.execute that holds two saved StepValue states, the resume
 * result and a label. On resume it stores the result, sets the sign bit of label, and calls
 * execute again with a null first argument and this frame.
 */
package valvovia;

public final class AwaitContinuation extends ResumableContinuation {
    public StepValue firstState;
    public StepValue secondState;
    public Object result;
    public int label;
    public final Interactor interactor;

    public AwaitContinuation(Interactor flow, ResumableContinuation completion) {
        super(completion);
        this.interactor = flow;
    }

    @Override // valvovia.ResumableContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.interactor.execute(null, this);
    }
}

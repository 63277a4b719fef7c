/*
 * Continuation frame for AdRepository.fetchVastWithParams. On resume it stores the result, sets
 * the label's sign bit and calls that method again with null arguments and itself.
 */
package valvovia;

public final class StateMachineCall extends ResumableContinuation {
    public Object result;
    public int label;
    public final AdRepository owner;

    public StateMachineCall(AdRepository adRepository, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.owner = adRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchVastWithParams(null, null, null, null, this);
    }
}

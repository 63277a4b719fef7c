/*
 * Continuation for fetchVastAndroid on an AdRepository; resuming stores the result, flags label
 * and re-enters that method with this object.
 */
package valvovia;

public final class SuspendingContinuation extends ResumableContinuation {
    public Object result;
    public int label;
    public final AdRepository repository;

    public SuspendingContinuation(AdRepository adRepository, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.repository = adRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the low bits intact, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchVastAndroid(null, null, null, this);
    }
}

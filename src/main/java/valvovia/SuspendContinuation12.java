/*
 * Continuation for BillingRepository.ensureConnected: it stores the resumed result and calls that
 * method again with itself so the suspended call can go on.
 */
package valvovia;

public final class SuspendContinuation12 extends ResumableContinuation
{
    public Object result;
    public int label;
    public final BillingRepository owner;
    
    public SuspendContinuation12(final BillingRepository owner, final ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit marks this continuation as resumed, while the low bits keep the
        // state number.
        this.label |= Integer.MIN_VALUE;
        return this.owner.ensureConnected(this);
    }
}

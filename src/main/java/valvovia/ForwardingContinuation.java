/*
 * Coroutine frame for MdsDeepLinkResolver.resume. On resumption it stores the result, sets the top
 * bit of labelBits and calls resume with itself, so the suspended call continues from its saved
 * state.
 */
package valvovia;

public final class ForwardingContinuation extends ContinuationImpl {
    public final MdsDeepLinkResolver target;
    public MdsDeepLinkResolver savedTarget;
    public int savedState;
    public int labelBits;
    public Object result;

    public ForwardingContinuation(MdsDeepLinkResolver target, ContinuationImpl completion) {
        super(completion);
        this.target = target;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        return this.target.resume(this);
    }
}

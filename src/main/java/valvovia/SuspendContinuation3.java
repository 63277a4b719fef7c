/*
 * Continuation frame for resuming a suspended erasureOfType call: invokeSuspend stores the result,
 * flags the label and calls back in with itself.
 */
package valvovia;

public final class SuspendContinuation3 extends ResumableContinuation {
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the state number in the lower bits untouched.
        this.label |= Integer.MIN_VALUE;
        return ApplicationProvider.erasureOfType(null, null, null, null, null, null, null, null, null, this);
    }

    public SuspendContinuation3(CallerContinuation caller) {
        super(caller);
    }
}

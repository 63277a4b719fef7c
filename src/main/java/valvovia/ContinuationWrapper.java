/*
 * Continuation for PinInstallationChecker.requestPinStatus. When resumed, it stores the result,
 * sets the top bit of label and calls requestPinStatus again with itself, so that call can pick up
 * where it suspended.
 */
package valvovia;

public final class ContinuationWrapper extends ResumableContinuation {
    public Object result;
    public int label;
    public final PinInstallationChecker owner;

    public ContinuationWrapper(PinInstallationChecker pinInstallationChecker, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.owner = pinInstallationChecker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.requestPinStatus(this);
    }
}

/*
 * Suspension state for ContentAccessChecker.loadPurchaseInfo. On resumption it stores the result,
 * sets the sign bit of label as Kotlin coroutine state machines do, and re-enters loadPurchaseInfo
 * with this continuation.
 */
package valvovia;

public final class LoadPurchaseInfoContinuation extends ResumableContinuation {
    public ContentStore target;
    public Object result;
    public int label;
    public final ContentAccessChecker owner;

    public LoadPurchaseInfoContinuation(ContentAccessChecker contentAccessChecker, ResumableContinuation continuation) {
        super(continuation);
        this.owner = contentAccessChecker;
    }

    @Override // valvovia.ResumableContinuation
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadPurchaseInfo(this);
    }
}

/*
 * Suspension state for EpgRemoteSource.loadFilmsPage. On resumption it stores the result, sets the
 * sign bit of label as Kotlin coroutine state machines do, and re-enters loadFilmsPage with this
 * continuation.
 */
package valvovia;

public final class LoadFilmsPageContinuation extends ResumableContinuation {
    public Object result;
    public int label;
    public final EpgRemoteSource owner;

    public LoadFilmsPageContinuation(EpgRemoteSource epgRemoteSource, ResumableContinuation continuation) {
        super(continuation);
        this.owner = epgRemoteSource;
    }

    @Override // valvovia.ResumableContinuation
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadFilmsPage(null, 0, this);
    }
}

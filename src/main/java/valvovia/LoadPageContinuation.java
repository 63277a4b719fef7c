/*
 * Suspension state for ContentRowsLoader.loadPage. On resumption it keeps the result, sets the
 * sign bit of state as Kotlin coroutine state machines do, and calls loadPage again with null
 * arguments and this continuation.
 */
package valvovia;

public final class LoadPageContinuation extends ResumableContinuation {
    public String name;
    public ResultHolder response;
    public boolean flag;
    public Object result;
    public int state;
    public final ContentRowsLoader owner;

    public LoadPageContinuation(ContentRowsLoader contentRowsLoader, ResumableContinuation continuation) {
        super(continuation);
        this.owner = contentRowsLoader;
    }

    @Override // valvovia.ResumableContinuation
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.loadPage(null, null, this);
    }
}

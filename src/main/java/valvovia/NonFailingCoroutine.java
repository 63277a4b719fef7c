/*
 * A scoped coroutine whose handleJobException returns false for every exception, so it never
 * reports a job failure as handled here.
 */
package valvovia;

import kotlin.coroutines.CoroutineContext;

public final class NonFailingCoroutine extends ScopedCoroutine {
    @Override // valvovia.ScopedCoroutine
    public final boolean handleJobException(Throwable th) {
        return false;
    }

    public NonFailingCoroutine(CoroutineContext coroutineContext, Continuation continuation) {
        super(coroutineContext, continuation);
    }
}

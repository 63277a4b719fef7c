/*
 * Pairs a continuation with a separate coroutine context: resumption goes straight to the wrapped
 * continuation, which also serves as the caller frame, while getContext returns the stored context
 * rather than the wrapped one's.
 */
package valvovia;

import kotlin.coroutines.CoroutineContext;

public final class ContinuationWrapper4 implements Continuation, CoroutineFrame {
    public final Continuation2 continuation;
    public final CoroutineContext context;

    public ContinuationWrapper4(Continuation2 continuation2, CoroutineContext coroutineContext) {
        this.continuation = continuation2;
        this.context = coroutineContext;
    }

    @Override
    public final CoroutineFrame getCallerFrame() {
        return continuation;
    }

    @Override
    public final CoroutineContext getContext() {
        return context;
    }

    @Override
    public final void resumeWith(Object obj) {
        continuation.resumeWith(obj);
    }
}

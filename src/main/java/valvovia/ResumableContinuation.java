/*
 * The base for coroutine continuations that keeps its coroutine context and manages an intercepted
 * form of itself. intercepted() builds that form lazily from the context's interceptor and caches
 * it. releaseIntercepted() waits out any claim on the wrapper's reusable slot, detaches a
 * cancellable handle found there, and then replaces the cache with a completed marker.
 */
package valvovia;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

import sun.misc.Unsafe;

public abstract class ResumableContinuation extends BaseContinuation {
    /**
     * May be null when the continuation was built from a null completion; getContext then throws
     * NullPointerException.
     */
    private final CoroutineContext _context;
    /**
     * Starts null, becomes a wrapper or this after intercepted(), and becomes the completed marker
     * after releaseIntercepted().
     */
    private transient Continuation<Object> intercepted;

    public ResumableContinuation(Continuation continuation) {
        // A null completion gives a null context rather than an empty one.
        this(continuation != null ? continuation.getContext() : null, continuation);
    }

    @Override // valvovia.Continuation
    public CoroutineContext getContext() {
        CoroutineContext coroutineContext = this._context;
        coroutineContext.getClass();
        return coroutineContext;
    }

    public final Continuation<Object> intercepted() {
        Continuation<Object> continuation = this.intercepted;
        if (continuation == null) {
            // A found interceptor must be a CoroutineDispatcherBase, or the cast throws
            // ClassCastException. Without an interceptor, the continuation stands for itself.
            ContinuationInterceptor interceptor = (ContinuationInterceptor) getContext().get(ContinuationInterceptor.Key);
            if (interceptor != null) {
                continuation = new InterceptedContinuation((CoroutineDispatcherBase) interceptor, this);
            } else {
                continuation = this;
            }
            // Caching makes repeated calls return the same object. After release, the cache holds
            // the marker, so intercepted() returns the marker instead of building a new wrapper.
            this.intercepted = continuation;
        }
        return continuation;
    }

    @Override // valvovia.BaseContinuation
    public void releaseIntercepted() {
        Continuation<?> continuation = this.intercepted;
        // There is nothing to release if interception never ran or produced this object itself.
        if (continuation != null && continuation != this) {
            ContinuationInterceptor interceptor = getContext().get(ContinuationInterceptor.Key);
            // The interceptor must still be in the context; getClass() throws if it is absent.
            interceptor.getClass();
            InterceptedContinuation interceptedContinuation = (InterceptedContinuation) continuation;
            Unsafe unsafe;
            long offset;
            // Wait until the reusable slot is no longer claimed.
            do {
                // This busy-waits on volatile reads without sleeping or yielding, so it relies on
                // the claim being short-lived.
                unsafe = UnsafeAccess.UNSAFE;
                offset = InterceptedContinuation.REUSABLE_OFFSET;
            } while (unsafe.getObjectVolatile(interceptedContinuation, offset) == ComposeHelpers.reusableClaimedSentinel);
            // The slot is read again after the wait; only a CancellableContinuationHandle found
            // there is detached.
            Object objectVolatile = unsafe.getObjectVolatile(interceptedContinuation, offset);
            CancellableContinuationHandle handle = objectVolatile instanceof CancellableContinuationHandle ? (CancellableContinuationHandle) objectVolatile : null;
            if (handle != null) {
                handle.detachChild();
            }
        }
        // The marker is set on every path, including when nothing was intercepted.
        this.intercepted = CompletedMarker.INSTANCE;
    }

    public ResumableContinuation(CoroutineContext coroutineContext, Continuation continuation) {
        super(continuation);
        this._context = coroutineContext;
    }
}

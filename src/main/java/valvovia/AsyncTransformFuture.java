/*
 * Recovers a failed TaskFuture by passing the Throwable to an AsyncFunction and adopting the
 * future it returns as this future's delegate; the constructor passes its arguments to clampOffset
 * unchanged.
 */
package valvovia;

public final class AsyncTransformFuture extends clampOffset {
    @Override
    public final Object transformFailure(Object obj, Throwable th) {
        AsyncFunction asyncFunction = (AsyncFunction) obj;
        TaskFuture future = asyncFunction.apply(th);
        // A null future from the function is rejected here with a message naming the function,
        // rather than being handed on.
        Preconditions.checkNotNull(future, "AsyncFunction.apply returned null instead of a Future. Did you mean to return immediateFuture(null)? %s", asyncFunction);
        return future;
    }

    @Override
    public final void setFuture(Object obj) {
        setDelegate((TaskFuture) obj);
    }

    public AsyncTransformFuture(TaskFuture taskFuture, Class cls, Object obj) {
        super(taskFuture, cls, obj);
    }
}

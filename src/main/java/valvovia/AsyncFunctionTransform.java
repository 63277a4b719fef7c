/*
 * Chained-future step: doTransform applies the AsyncTransform to the input and hands back the
 * future it returns, after a non-null check whose message names the function, and setResult passes
 * that future to setFuture so this future follows it.
 */
package valvovia;

public final class AsyncFunctionTransform extends TransformFuture {
    @Override
    public final Object doTransform(Object obj, Object obj2) {
        AsyncTransform function = (AsyncTransform) obj;
        FutureHandle apply = function.apply(obj2);
        CommonUtils.checkNotNull(apply, "AsyncFunction.apply returned null instead of a Future. Did you mean to return immediateFuture(null)? %s", function);
        return apply;
    }

    @Override
    public final void setResult(Object obj) {
        setFuture((FutureHandle) obj);
    }

    public AsyncFunctionTransform(FutureHandle future, Object function) {
        super(future, function);
    }
}

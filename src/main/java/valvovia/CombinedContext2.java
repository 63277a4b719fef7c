/*
 * CoroutineContext that carries a Throwable next to a wrapped context. fold, get, minusKey and
 * plus all delegate to the wrapped context, so the failure is never among the context's elements
 * and can only be read through its field.
 */
package valvovia;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class CombinedContext2 implements CoroutineContext {
    public final CoroutineContext left;
    /**
     * No context operation exposes this value; callers must read the field directly.
     */
    public final Throwable failure;

    public CombinedContext2(CoroutineContext coroutineContext, Throwable th) {
        this.left = coroutineContext;
        this.failure = th;
    }

    @Override // kotlin.coroutines.CoroutineContext
    public final Object fold(Object obj, Function2 function2) {
        return this.left.fold(obj, function2);
    }

    @Override // kotlin.coroutines.CoroutineContext
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return this.left.get(key);
    }

    @Override // kotlin.coroutines.CoroutineContext
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        // The result comes from the wrapped context alone, so this wrapper and its failure are not
        // part of it.
        return this.left.minusKey(key);
    }

    @Override // kotlin.coroutines.CoroutineContext
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        // As with minusKey, combining returns a context built from the wrapped one, and the
        // failure is dropped.
        return this.left.plus(coroutineContext);
    }
}

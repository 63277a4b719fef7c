/*
 * Coroutine context element that holds one delegate; get, minusKey and plus use the standard
 * Element defaults, so get returns this only for KEY and minusKey drops it only for KEY.
 */
package valvovia;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ContextElement implements CoroutineContext.Element {

    /**
     * All instances share this key, so a context holds at most one ContextElement, and plus with
     * another one replaces the earlier one.
     */
    public static final ContextKey KEY = new ContextKey(3);

    public final kotlin.coroutines.d delegate;

    public ContextElement(kotlin.coroutines.d delegate) {
        this.delegate = delegate;
    }

    /**
     * A lone element is a whole context by itself, so the operation runs exactly once.
     */
    @Override
    public final Object fold(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final CoroutineContext.Element get(kotlin.coroutines.CoroutineContext.Key key) {
        return kotlin.coroutines.CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public final kotlin.coroutines.CoroutineContext.Key getKey() {
        return KEY;
    }

    @Override
    public final CoroutineContext minusKey(kotlin.coroutines.CoroutineContext.Key key) {
        return kotlin.coroutines.CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return kotlin.coroutines.CoroutineContext.Element.DefaultImpls.plus(this, context);
    }
}

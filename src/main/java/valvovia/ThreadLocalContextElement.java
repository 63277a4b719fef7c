/*
 * Coroutine context element that puts a fixed value into a ThreadLocal while a coroutine runs on a
 * thread, then puts the previous value back. updateThreadContext returns the old value, and the
 * caller hands that value to restoreThreadContext. As a single-element context, it is found by get
 * and removed by minusKey only under its own key, which is built from the same ThreadLocal.
 */
package valvovia;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ThreadLocalContextElement implements ContextElement {

    public final Object value;
    public final ThreadLocal threadLocal;
    public final ThreadLocalKey key;

    public ThreadLocalContextElement(final Object value, final ThreadLocal threadLocal) {
        this.value = value;
        this.threadLocal = threadLocal;
        // The key is built from the ThreadLocal, so lookups and removal go by that ThreadLocal.
        this.key = new ThreadLocalKey(threadLocal);
    }

    @Override
    public final Object updateThreadContext() {
        final ThreadLocal threadLocal = this.threadLocal;
        // The previous value is returned rather than stored in this element, so each switch
        // restores its own earlier state even when one element is shared.
        final Object oldState = threadLocal.get();
        threadLocal.set(this.value);
        return oldState;
    }

    @Override
    public final void restoreThreadContext(final Object oldState) {
        this.threadLocal.set(oldState);
    }

    @Override
    public final CoroutineContext.Key getKey() {
        return this.key;
    }

    @Override
    public final CoroutineContext.Element get(final CoroutineContext.Key k) {
        return this.key.equals(k) ? this : null;
    }

    @Override
    public final Object fold(final Object initial, final Function2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final CoroutineContext minusKey(final CoroutineContext.Key k) {
        // Removing its own key leaves an empty context; any other key leaves this element in
        // place.
        return this.key.equals(k) ? EmptyCoroutineContext.INSTANCE : this;
    }

    @Override
    public final CoroutineContext plus(final CoroutineContext context) {
        return kotlin.coroutines.CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    @Override
    public final String toString() {
        return "ThreadLocal(value=" + this.value + ", threadLocal = " + this.threadLocal + ")";
    }
}

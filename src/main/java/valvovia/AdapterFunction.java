/*
 * Wraps one AdapterDelegate as a two-argument function and returns that same delegate as both the
 * key delegate and the value delegate.
 */
package valvovia;

import kotlin.Unit;

public final class AdapterFunction extends AdapterBase implements BinaryFunction {
    public final AdapterDelegate delegate;

    public AdapterFunction(AdapterDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final KeyDelegate getKeyDelegate() {
        return this.delegate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The handle call's outcome is not used, and invoke always returns Unit.
        this.delegate.handle(obj, obj2);
        return Unit.INSTANCE;
    }

    @Override
    public final ContentSource getValueDelegate() {
        return this.delegate;
    }
}

/*
 * Adapts a readable property to ValueSupplier: invoke reads the property's current value, while
 * toStateFlow and getLazyValue both return the property object itself.
 */
package valvovia;

public final class LazyValueBridge extends ReferenceBase implements ValueSupplier {
    public final ReadableProperty lazyValue;

    public LazyValueBridge(ReadableProperty readableProperty) {
        this.lazyValue = readableProperty;
    }

    @Override
    public final ReflectedCallable toStateFlow() {
        return this.lazyValue;
    }

    @Override
    public final Object invoke() {
        return this.lazyValue.get();
    }

    @Override
    public final PropertyAccess getLazyValue() {
        return this.lazyValue;
    }
}

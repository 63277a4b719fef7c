/*
 * Supplies through get one SingletonValue, created in the constructor and held by a LazyValue2.
 */
package valvovia;

public final class SingletonSupplier implements ProviderApi {
    public static final SingletonSupplier INSTANCE = new SingletonSupplier();
    public final LazyValue2 holder;

    /**
     * Each SingletonSupplier makes its own SingletonValue, so only the one held by INSTANCE is
     * shared.
     */
    public SingletonSupplier() {
        SingletonValue value = new SingletonValue();
        holder = new LazyValue2(value);
    }

    @Override
    public final Object get() {
        return (SingletonValue) holder.value;
    }
}

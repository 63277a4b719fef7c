/*
 * Singleton provider whose SharedState is created in the constructor, wrapped in LazyValue2 and
 * returned by get.
 */
package valvovia;

public final class SharedStateProvider implements ProviderApi {
    public static final SharedStateProvider INSTANCE = new SharedStateProvider();
    public final LazyValue2 lazyState;

    public SharedStateProvider() {
        this.lazyState = new LazyValue2(new SharedState());
    }

    @Override // valvovia.ProviderApi
    public final Object get() {
        return (SharedState) this.lazyState.value;
    }
}

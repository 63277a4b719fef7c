/*
 * Process-wide singleton that provides one StateStore. The store is created in the constructor and
 * held in a LazyValue2, and get returns that held value cast to StateStore.
 */
package valvovia;

public final class SharedStateHolder implements ProviderApi {
    public static final SharedStateHolder INSTANCE = new SharedStateHolder();
    public final LazyValue2 lazyHolder;

    public SharedStateHolder() {
        StateStore stateStore = new StateStore();
        lazyHolder = new LazyValue2(stateStore);
    }

    @Override
    public final StateStore get() {
        return (StateStore) lazyHolder.value;
    }
}

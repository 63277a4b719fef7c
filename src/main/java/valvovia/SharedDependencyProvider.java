/*
 * Process-wide singleton that builds one SharedDependencies when constructed, wraps it in a
 * LazyValue2 and returns the holder's value from get.
 */
package valvovia;

public final class SharedDependencyProvider implements ProviderApi {
    public static final SharedDependencyProvider instance = new SharedDependencyProvider();
    public final LazyValue2 holder;

    public SharedDependencyProvider() {
        SharedDependencies dependencies = new SharedDependencies();
        this.holder = new LazyValue2(dependencies);
    }

    @Override // valvovia.ProviderApi
    public final Object get() {
        return (SharedDependencies) this.holder.value;
    }
}

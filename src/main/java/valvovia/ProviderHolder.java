/*
 * Holds one static ProviderBinding, built at class load from a ProviderFactory.
 */
package valvovia;

public abstract class ProviderHolder {
    public static final ProviderBinding PROVIDER;

    static {
        ProviderFactory factory = new ProviderFactory(17);
        PROVIDER = new ProviderBinding(1, factory);
    }
}

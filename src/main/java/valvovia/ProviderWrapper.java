/*
 * ProviderResult that carries one ValueProvider.
 */
package valvovia;

public final class ProviderWrapper extends ProviderResult {
    public final ValueProvider provider;

    public ProviderWrapper(ValueProvider provider) {
        this.provider = provider;
    }
}

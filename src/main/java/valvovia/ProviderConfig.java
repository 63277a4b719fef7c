/*
 * Pairs a ProviderType with an arbitrary config object. Equality compares both values, hashing
 * uses Objects.hash, and toString labels each field.
 */
package valvovia;

import java.util.Objects;

public final class ProviderConfig {
    public final ProviderType provider;
    public final Object config;

    public ProviderConfig(final ProviderType provider, final Object config) {
        this.provider = provider;
        this.config = config;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (o != null) {
                // Requires exactly the same class. The provider is compared with equals and must
                // be non-null, while config may be null on either side because Objects.equals
                // handles that.
                if (ProviderConfig.class == o.getClass()) {
                    final ProviderConfig providerConfig = (ProviderConfig)o;
                    if (this.provider.equals(providerConfig.provider) && Objects.equals(this.config, providerConfig.config)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal configs hash alike; a null
        // config is allowed.
        return Objects.hash(this.provider, this.config);
    }

    @Override
    public String toString() {
        // The helper output lists provider first, then config, each under its label.
        final ListenerRegistry stringHelper = AnimationSpecs.toStringHelper((Object)this);
        stringHelper.add((Object)this.provider, "provider");
        stringHelper.add((Object)this.config, "config");
        return stringHelper.toString();
    }
}

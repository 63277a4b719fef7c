/*
 * Builds one of two objects from three injected providers, chosen by the id fixed at construction.
 */
package valvovia;

import android.content.Context;

public final class ProviderFactory implements DependencyProvider {
    public final int id;
    public final DependencyProvider provider1;
    public final DependencyProvider provider2;
    public final DependencyProvider provider3;

    public ProviderFactory(DependencyProvider first, DependencyProvider second, DependencyProvider third, int i) {
        this.id = i;
        this.provider1 = first;
        this.provider2 = second;
        this.provider3 = third;
    }

    @Override
    public Object get() {
        int i = this.id;
        DependencyProvider third = this.provider3;
        DependencyProvider second = this.provider2;
        DependencyProvider first = this.provider1;
        switch (i) {
            // Id 0 builds filter UI state from a context, a local store and scheduler config with
            // a fixed 3; the third provider must be a SchedulerConfigProvider.
            case 0:
                return new FiltersUiStateHolder((Context) first.get(), (LocalStore) second.get(), (SchedulerConfig) ((SchedulerConfigProvider) third).get(), 3);
            // Any other id combines fixed options 6 and 4 with session, settings and network
            // providers, each cast to its concrete type.
            default:
                return new CompositeService(new IntOption(6), new CountOption(4), (SessionStore) ((SessionStoreProvider) first).get(), (SettingsStore) ((SettingsStoreProvider) second).get(), (NetworkMonitor) ((NetworkMonitorProvider) third).get());
        }
    }
}

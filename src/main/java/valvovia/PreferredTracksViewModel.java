/*
 * Keeps the provider preferences and the TV and VOD provider sets it is given, and creates three
 * SingleLiveEvent fields for observers; it has no logic of its own.
 */
package valvovia;

import com.zenrorio.util.architecture.BaseViewModel;

import common.SingleLiveEvent;

public final class PreferredTracksViewModel extends BaseViewModel {
    public final SingleLiveEvent flowA;
    public final SingleLiveEvent flowB;
    public final SingleLiveEvent flowC;
    public final ProviderPreferences scope;
    public final VodProviderSet config;
    public final TvProviderSet store;

    /**
     * The arguments come as scope, store, config, not in the order the fields are declared.
     */
    public PreferredTracksViewModel(ProviderPreferences scope, TvProviderSet store, VodProviderSet config) {
        this.scope = scope;
        this.store = store;
        this.config = config;
        this.flowA = new SingleLiveEvent();
        this.flowB = new SingleLiveEvent();
        this.flowC = new SingleLiveEvent();
    }
}

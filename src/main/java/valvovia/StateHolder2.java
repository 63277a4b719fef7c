package valvovia;

public final class StateHolder2 extends BaseViewModel {
    public final Channel2 flowA;
    public final Channel2 flowB;
    public final Channel2 flowC;
    public final ProviderPreferences scope;
    public final VodProviderSet config;
    public final TvProviderSet store;

    public StateHolder2(ProviderPreferences scope, TvProviderSet store, VodProviderSet config) {
        this.scope = scope;
        this.store = store;
        this.config = config;
        this.flowA = new Channel2(1);
        this.flowB = new Channel2(1);
        this.flowC = new Channel2(1);
    }
}

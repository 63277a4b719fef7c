/*
 * A base view model that owns a one-slot channel and, on construction, starts a ticker flow that
 * runs a task bound to this model.
 */
package valvovia;
import kotlinx.coroutines.flow.FlowKt;

public abstract class LoadingViewModel extends AbstractPagedLoader {
    public final Channel2 stateFlow = new Channel2(1);

    public LoadingViewModel(NetworkErrorMapper viewModelDependencies) {
        super(viewModelDependencies);
        viewModelDependencies.getClass();
        TickerSettings.Companion.getClass();
        // The flow runs in this model's coroutine scope, so it stops when that scope is cancelled.
        FlowKt.launchIn(new CatchUpFlow(Preconditions.tickerFlow(ProviderFactory3.defaultValue, 0L, 0L, 0L, 30), new SuspendTask2(this, null, 6), 1), UiHelpers.scopeOf(this));
    }
}

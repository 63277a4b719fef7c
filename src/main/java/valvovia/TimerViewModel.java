/*
 * View model that combines a session's event flow with a ticker and runs the pipeline in its own
 * viewModelScope, so the pipeline stops when the view model is cleared. store starts in a loading
 * state.
 */
package valvovia;

import com.zenrorio.util.architecture.BaseViewModel;

import common.Resource;

import kotlin.jvm.internal.Reflection;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import kotlinx.coroutines.flow.Flow;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.flow.FlowKt;

public final class TimerViewModel extends BaseViewModel {
    public static final int DEFAULT_INTERVAL;
    public final MainThreadLiveData store = new MainThreadLiveData(Resource.loading(null));

    static {
        DEFAULT_INTERVAL = 0;
        Reflection.getOrCreateKotlinClass(TimerViewModel.class).getSimpleName();
    }

    public TimerViewModel(SessionController sessionController) {
        super();
        // Throws on a null controller before any flow is built.
        sessionController.getClass();
        Flow events = sessionController.events;
        Duration.Companion durationCompanion = Duration.Companion;
        // Ticks once per minute; the remaining arguments are passed to the ticker factory as
        // given.
        TickerFlow ticker = TickerFlows.ticker(DurationKt.toDuration(1, DurationUnit.MINUTES), 0L, 0L, 0L, 30);
        // Each event or tick passes through the combine step, then the transform, then a final
        // step bound to this view model.
        CombineFlow combined = new CombineFlow(events, ticker, new CombineLambda(3, null, 2));
        CatchUpFlow transformed = new CatchUpFlow(combined, new TransformLambda(2, null, 3), 1);
        FlowKt.launchIn(new CatchUpFlow(transformed, new MultiActionSuspendLambda(this, null, 4), 1), ViewModelKt.getViewModelScope(this));
    }
}

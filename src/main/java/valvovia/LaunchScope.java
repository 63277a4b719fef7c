/*
 * A scope that launches its coroutine block at construction, using itself as both receiver and
 * completion, and cancels that job through FragmentRouter when it is cancelled.
 */
package valvovia;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class LaunchScope extends ScopeBase {
    public final PendingCoroutine job;

    public LaunchScope(CoroutineContext coroutineContext, Function2 function2) {
        super(coroutineContext, true, false);
        this.job = CoroutineLauncher.launch(function2, this, this);
    }

    @Override
    public final void onCancelled() {
        FragmentRouter.cancel(this.job, this);
    }
}

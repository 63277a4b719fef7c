/*
 * Creates a coroutine from the block during construction but starts it only when onStart runs, so
 * building the job does not run the block.
 */
package valvovia;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class LaunchedCoroutine extends LoadJob {
    public final ContinuationHandle deferred;

    public LaunchedCoroutine(CoroutineContext coroutineContext, Function2 function2) {
        super(coroutineContext, true, false);
        this.deferred = CoroutineFactory.createCoroutine(function2, this, this);
    }

    @Override
    public final void onStart() {
        FragmentRouter.startCoroutine(this.deferred, this);
    }
}

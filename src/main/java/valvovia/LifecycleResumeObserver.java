/*
 * Resumes a suspended coroutine continuation once a lifecycle reaches the resumed state, first
 * running a block and passing on its result or failure. If the lifecycle is destroyed before that,
 * the continuation is instead resumed with a LifecycleDestroyedException. In both cases the
 * observer removes itself before resuming, so later events do not resume the continuation again.
 */
package valvovia;

import androidx.lifecycle.LifecycleDestroyedException;

public final class LifecycleResumeObserver implements LifecycleObserver {
    public final Lifecycle lifecycle;
    public final CoroutineContinuation continuation;
    public final BlockFunction block;

    public LifecycleResumeObserver(Lifecycle lifecycle, CoroutineContinuation continuation, BlockFunction block) {
        LifecycleState initialState = LifecycleState.DESTROYED;
        this.lifecycle = lifecycle;
        this.continuation = continuation;
        this.block = block;
    }

    @Override
    public void onStateChanged(LifecycleOwner lifecycleOwner, LifecycleEvent lifecycleEvent) {
        // Matches the event that leads into RESUMED. Every other event except ON_DESTROY is
        // ignored and leaves the observer registered.
        if (lifecycleEvent == LifecycleEventCompanion.eventFor(LifecycleState.RESUMED)) {
            this.lifecycle.removeObserver(this);
            CoroutineContinuation continuation = this.continuation;
            Object obj;
            // A throwing block resumes the continuation with a failure instead of propagating.
            try {
                ResultCompanion companion = Result.Companion;
                obj = this.block.invoke();
            } catch (Throwable e) {
                ResultCompanion companion = Result.Companion;
                obj = new ResultFailure(e);
            }
            continuation.resumeWith(obj);
        } else if (lifecycleEvent != LifecycleEvent.ON_DESTROY) {
        } else {
            this.lifecycle.removeObserver(this);
            CoroutineContinuation continuation = this.continuation;
            ResultCompanion companion = Result.Companion;
            // A destroyed lifecycle cannot reach RESUMED, so the waiting continuation fails
            // instead of staying suspended.
            LifecycleDestroyedException obj = new LifecycleDestroyedException(null);
            continuation.resumeWith(new ResultFailure(obj));
        }
    }
}

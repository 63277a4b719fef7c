/*
 * Links an ObserverHost job to a completer. start registers this object as an observer and detach
 * unregisters it. onFinish completes the completer with null, and awaitCompletion waits on the job
 * through Awaits.
 */
package valvovia;

public final class JobRunner implements Suspendable, LifecycleHook {
    public final ObserverHost job;
    public final Marker3 completer;

    public JobRunner(ObserverHost job, Marker3 completer) {
        this.job = job;
        this.completer = completer;
    }

    @Override // valvovia.Suspendable
    public final Object awaitCompletion(AwaitContext awaitContext) {
        return Awaits.await(this.job, awaitContext);
    }

    @Override // valvovia.LifecycleHook
    public final void detach() {
        this.job.removeObserver(this);
    }

    @Override // valvovia.LifecycleHook
    public final void onFinish(OwnerRef owner) {
        this.completer.complete(null);
    }

    @Override // valvovia.LifecycleHook
    public final void start() {
        this.job.addObserver(this);
    }
}

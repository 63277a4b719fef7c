/*
 * Runs one session sync at a time on a coroutine. launch wraps the input and timeline in a
 * SessionSyncTask that receives this launcher, cancels the previous job if it is still active,
 * then starts the task on a scope built from the main context and keeps the new job in syncJob.
 * The callbacks and providers are public fields that the task can reach through the launcher
 * reference.
 */
package valvovia;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

public final class SessionJobLauncher implements SessionTaskRunner {
    public final AdsPresenterCallback repository;
    public final AdsPresenterCallback network;
    public final AdsPresenterCallback storage;
    public final AdsPresenterCallback cache;
    public final LazyProvider3 onStart;
    public final LazyProvider3 onStop;
    public final LazyProvider3 onError;
    public SessionState sessionState;
    public LoadJob syncJob;

    public SessionJobLauncher(AdsPresenterCallback repository, AdsPresenterCallback network, AdsPresenterCallback storage, AdsPresenterCallback cache, LazyProvider3 onStart, LazyProvider3 onStop, LazyProvider3 onError) {
        this.repository = repository;
        this.network = network;
        this.storage = storage;
        this.cache = cache;
        this.onStart = onStart;
        this.onStop = onStop;
        this.onError = onError;
    }

    @Override
    public void launch(SessionInput input, Timeline2 timeline) {
        SessionSyncTask call = new SessionSyncTask(this, input, timeline, null, 0);
        CancellableJob current = this.syncJob;
        // cancel a still running job before starting a new one
        if (current != null && current.isActive()) {
            CancellableJob running = this.syncJob;
            if (running != null) {
                running.cancel(null);
            }
        }
        CoroutineContext2 coroutineContext2 = DispatcherHolder.defaultContext;
        // CoroutineStart.DEFAULT schedules the job immediately, and storing it here lets the next
        // launch cancel it.
        this.syncJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(MainContextHolder.context), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendStateMachine2(call, null, 0));
    }
}

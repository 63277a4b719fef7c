/*
 * Starts two SuspendTask coroutines in AppScope once, when the class is first initialized, which
 * includes first access to INSTANCE.
 */
package valvovia;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BackgroundWorkLauncher implements AppComponent {
    public static final BackgroundWorkLauncher INSTANCE = new BackgroundWorkLauncher();

    static {
        SuspendTask firstTask = new SuspendTask(2, null, 6);
        AppScope scope = AppScope.INSTANCE;
        // Each launch uses an empty context and default start, and the returned jobs are not kept,
        // so nothing here waits on them or cancels them.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, firstTask);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTask(2, null, 8));
    }
}

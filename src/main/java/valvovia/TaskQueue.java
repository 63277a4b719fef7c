/*
 * Holds an atomic reference to the current task, null at first, and a TaskLock. runTask runs the
 * given function inside a new coroutine scope through BackgroundLambda, suspending on the given
 * continuation.
 */
package valvovia;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScopeKt;

public final class TaskQueue {
    public final AtomicReference current = new AtomicReference(null);
    public final TaskLock lock = new TaskLock();

    public static Object runTask(TaskQueue queue, Function1 function1, ContinuationHandle continuation) {
        DispatcherKind kind = DispatcherKind.Default;
        // Calling getClass throws NullPointerException for a null queue before any scope is
        // started.
        queue.getClass();
        return CoroutineScopeKt.coroutineScope(new BackgroundLambda(queue, function1, null), continuation);
    }
}

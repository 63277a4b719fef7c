/*
 * Sets a zero log level and a logger tag when the class loads. launchTracking starts one coroutine
 * that runs SuspendTask4 over the entry list, the tracked work and the listener, and returns its
 * job.
 */
package valvovia;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

public abstract class WorkConstraintsTracker
{
    public static final int LOG_LEVEL;
    
    static {
        LOG_LEVEL = 0;
        WorkLogger.tagWithPrefix("WorkConstraintsTracker");
    }
    
    public static final LoadJob launchTracking(final SortedEntryList sortedEntryList, final TrackedWork trackedWork, final TrackerDispatcher trackerDispatcher, final ConstraintListener constraintListener) {
        sortedEntryList.getClass();
        trackerDispatcher.getClass();
        constraintListener.getClass();
        // Each call builds a new scope from the dispatcher. CoroutineStart.DEFAULT schedules the
        // task at once, and the returned job is the handle for cancelling this tracking.
        return BuildersKt.launch(CoroutineScopeKt.CoroutineScope(trackerDispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTask4(sortedEntryList, trackedWork, constraintListener, null, 6));
    }
}

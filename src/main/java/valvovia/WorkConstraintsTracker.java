package valvovia;

public abstract class WorkConstraintsTracker
{
    public static final int LOG_LEVEL;
    
    static {
        LOG_LEVEL = 0;
        WorkLogger.tagWithPrefix("WorkConstraintsTracker");
    }
    
    /**
     * Launches constraint tracking for trackedWork on the given dispatcher, reports to the
     * listener and returns the launched job.
     */
    public static final LoadJob launchTracking(final SortedEntryList sortedEntryList, final TrackedWork trackedWork, final TrackerDispatcher trackerDispatcher, final ConstraintListener constraintListener) {
        sortedEntryList.getClass();
        trackerDispatcher.getClass();
        constraintListener.getClass();
        return UiUtils.launch(Coroutines.scopeOf(trackerDispatcher), null, null, new SuspendTask4(sortedEntryList, trackedWork, constraintListener, null, 6), 3);
    }
}

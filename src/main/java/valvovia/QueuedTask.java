/*
 * Runs a callable as a background task, sending any Exception it throws to the error log instead
 * of propagating it.
 */
package valvovia;

public final class QueuedTask extends BackgroundTask {
    public final CallableTask task;

    public QueuedTask(CallableTask task) {
        super(false, null, null);
        this.task = task;
    }

    @Override
    public final void execute() {
        try {
            this.task.call();
        } catch (Exception e) {
            ErrorLog.handleException(e);
        }
    }
}

/*
 * Handler factory that schedules its action on the owner's background executor the first time a
 * handler is requested, and returns HandlerResult.NONE on every call.
 */
package valvovia;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OnceAction extends HandlerFactory {
    public final TaskOwner owner;
    public final AtomicBoolean started;
    public final TaskOwner action;

    public OnceAction(TaskOwner owner, TaskOwner action) {
        this.owner = owner;
        started = new AtomicBoolean(false);
        this.action = action;
    }

    @Override
    public final HandlerResult createHandler(HandlerRequest input) {
        // Schedules the action only on the first call
        if (started.compareAndSet(false, true)) {
            // Because compare-and-set is atomic, concurrent first calls still schedule only one
            // ActionTask.
            owner.services.getBackgroundExecutor().execute(new ActionTask(action, 28));
        }
        return HandlerResult.NONE;
    }
}

/*
 * Extends Lifecycle with creating a Runnable from a TaskRequest and dispatching StateUpdates.
 */
package valvovia;

public interface TaskScheduler extends Lifecycle {
    Runnable createTask(TaskRequest taskRequest);

    void dispatch(StateUpdate stateUpdate);
}

/*
 * Wraps a TaskHandle in a synchronizer whose exclusive owner thread can be recorded through
 * setOwnerThread; run does nothing, and toString shows only the task.
 */
package valvovia;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class OwnableTask extends AbstractOwnableSynchronizer
	implements Runnable
{
    public final TaskHandle task;

    public OwnableTask(TaskHandle handle)
    {
        task = handle;
    }

    public final void setOwnerThread(Thread thread)
    {
        setExclusiveOwnerThread(thread);
    }

    @Override
    public final void run()
    {
    }

    @Override
    public final String toString()
    {
        return task.toString();
    }
}

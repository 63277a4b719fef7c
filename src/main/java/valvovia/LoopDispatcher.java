/*
 * Base for dispatchers that keep a FIFO queue of tasks and count their users. Tasks are added with
 * enqueue and run one per call by runQueuedTask. Plain uses add 1 and unconfined uses add 2^32 to
 * useCount, and releasing a use down to zero or below calls shutdown once a plain use has set
 * shared.
 */
package valvovia;

public abstract class LoopDispatcher extends DispatcherBase {
    public static final int DEFAULT_PRIORITY;
    public long useCount;
    public boolean shared;
    public TaskQueue queue;

    static {
        DEFAULT_PRIORITY = 0;
    }

    @Override
    public final DispatcherBase limitParallelism(int parallelism) {
        // Only validates the argument; the same dispatcher is returned whatever parallelism is
        // requested.
        SampleSizeCalculator.checkParallelism(parallelism);
        return this;
    }

    // Unconfined uses are counted in the upper 32 bits of useCount.
    public final void decrementUseCount(boolean unconfined) {
        // For example, one unconfined use and one plain use give 0x1_0000_0001, and releasing both
        // brings the count back to 0.
        if ((useCount -= unconfined ? 4294967296L : 1L) <= 0L && shared) {
            shutdown();
        }
    }

    public final void enqueue(QueuedTask task) {
        TaskQueue queue = this.queue;
        // The queue is created on the first enqueue.
        if (queue == null) {
            queue = new TaskQueue();
            this.queue = queue;
        }
        queue.addLast(task);
    }

    public final void incrementUseCount(boolean unconfined) {
        useCount = (unconfined ? 4294967296L : 1L) + useCount;
        if (!unconfined) {
            shared = true;
        }
    }

    public final boolean runQueuedTask() {
        TaskQueue queue = this.queue;
        if (queue != null) {
            // Returns false when there is no queue or it is empty; each call runs at most one
            // task.
            QueuedTask task = (QueuedTask) (queue.isEmpty() ? null : queue.removeFirst());
            if (task != null) {
                task.run();
                return true;
            }
        }
        return false;
    }

    public abstract long processNextEvent();

    public abstract void shutdown();
}

/*
 * Executor with two modes, chosen by the constructor. Mode 0 wraps an ExecutorService: execute
 * passes work straight to it, while submitCallable and submitRunnable chain each new task onto the
 * previous one under a lock. Mode 1 is a run loop with a single owner: execute queues a runnable,
 * then drains the queue on whichever thread first claims ownership, and sends failures to an
 * uncaught-exception handler. Calling a method meant for the other mode fails with
 * ClassCastException.
 */
package valvovia;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import nsk.ads.sdk.library.adsmanagment.data.vast.VastProgressProvider;

public final class SerialExecutor2 implements Executor {

    public final int mode;

    /** Lock object in task-chaining mode, pending queue in synchronization mode. */
    public final Object guard;
    /**
     * An ExecutorService in mode 0, an UncaughtExceptionHandler in mode 1.
     */
    public final Object delegate;
    /**
     * In mode 0 this is the most recently chained Task, which starts as a completed task. In mode
     * 1 it is an AtomicReference to the thread now draining, null when no drain is running.
     */
    public Object state;

    public SerialExecutor2(ExecutorService executor) {
        this.mode = 0;
        this.guard = new Object();
        this.state = AnimationSpecs.completedTask(null);
        this.delegate = executor;
    }

    public void drain() {
        ConcurrentLinkedQueue concurrentLinkedQueue = (ConcurrentLinkedQueue) this.guard;
        AtomicReference atomicReference = (AtomicReference) this.state;
        // After ownership is released, the outer loop checks the queue again. This picks up
        // runnables added after the last poll but before the release, which would otherwise wait
        // until the next execute.
        do {
            Thread threadCurrentThread = Thread.currentThread();
            // If another thread owns the loop, return and leave the queued work to it. A failed
            // swap followed by null means the owner has just released, so try again. A runnable
            // that calls execute re-enters here, finds its own thread and returns, so nested work
            // runs after the current runnable instead of recursively.
            while (!atomicReference.compareAndSet(null, threadCurrentThread)) {
                if (atomicReference.get() != null) {
                    return;
                }
            }
            try {
                while (true) {
                    Runnable runnable = (Runnable) concurrentLinkedQueue.poll();
                    if (runnable == null) {
                        break;
                    } else {
                        try {
                            // Failures go to the handler so that one failing runnable does not
                            // stop the rest of the queue.
                            runnable.run();
                        } catch (Throwable th) {
                            ((Thread.UncaughtExceptionHandler) this.delegate).uncaughtException(Thread.currentThread(), th);
                        }
                    }
                }
            } finally {
                // Releasing in finally frees ownership even if the handler itself throws.
                atomicReference.set(null);
            }
        } while (!concurrentLinkedQueue.isEmpty());
    }

    public Task submitCallable(Callable callable) {
        // Under the lock, reading state, building the new task from it through f, and storing the
        // result happen as one step, so each submission is built on the one before it. Without the
        // lock, two submitters could both build on the same task.
        synchronized (this.guard) {
            Task task = ((Task) this.state).f((ExecutorService) this.delegate, new VastProgressProvider(callable, 18));
            this.state = task;
            return task;
        }
    }

    public Task submitRunnable(Runnable runnable) {
        synchronized (this.guard) {
            Task task = ((Task) this.state).f((ExecutorService) this.delegate, new VastProgressProvider(runnable, 19));
            this.state = task;
            return task;
        }
    }

    /**
     * Only adds to the queue; nothing runs until drain is called, as execute does right after
     * this.
     */
    public void enqueue(Runnable runnable) {
        Object obj = this.guard;
        ia1.x(runnable, "runnable is null");
        ((ConcurrentLinkedQueue) obj).add(runnable);
    }

    public VideoDecoderHolder schedule(ScheduledExecutorService scheduledExecutorService, Runnable runnable, long delay, TimeUnit timeUnit) {
        CancellableRunnable cancellableRunnable = new CancellableRunnable(runnable);
        // The returned holder pairs the cancellable wrapper with the scheduled future; the
        // scheduled DeferredTask receives both the wrapper and the original runnable.
        ScheduledFuture future = scheduledExecutorService.schedule(new DeferredTask(9, this, cancellableRunnable, runnable, false), delay, timeUnit);
        return new VideoDecoderHolder(cancellableRunnable, future);
    }

    public void checkInContext() {
        // Compares the calling thread with the current drain owner, which is null when no drain is
        // running.
        ia1.D("Not called from the SynchronizationContext", Thread.currentThread() == ((AtomicReference) this.state).get());
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                ((ExecutorService) this.delegate).execute(runnable);
                return;
            default:
                enqueue(runnable);
                drain();
                return;
        }
    }

    public SerialExecutor2(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.mode = 1;
        this.guard = new ConcurrentLinkedQueue();
        this.state = new AtomicReference();
        this.delegate = uncaughtExceptionHandler;
    }
}

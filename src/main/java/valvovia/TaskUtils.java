/*
 * Blocks the calling thread until a Play services Task finishes or a time limit passes, even when
 * called on the main thread. The completion callback that counts down a latch runs on a
 * single-thread background executor, so it does not depend on the blocked thread. A shutdown hook
 * is registered for that executor.
 */
package valvovia;

import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

public abstract class TaskUtils {
    public static final ExecutorService backgroundExecutor;

    static {
        ThreadFactory threadFactory = new CountingThreadFactory(new AtomicLong(1L));
        // One core thread and one maximum thread with an unbounded queue. Such a queue never
        // fills, so the discard policy only drops tasks submitted after shutdown, and it drops
        // them silently.
        backgroundExecutor = Executors.unconfigurableExecutorService(new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), threadFactory, new ThreadPoolExecutor.DiscardPolicy()));
        Runtime.getRuntime().addShutdownHook(new Thread(new ExecutorShutdownTask(backgroundExecutor, 1), "Crashlytics Shutdown Hook for awaitEvenIfOnMainThread task continuation executor"));
    }

    public static void awaitEvenIfOnMainThread(Task task) throws InterruptedException, TimeoutException {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // The latch-holding dispatcher and the background executor are handed to task.e before any
        // waiting starts.
        task.e(backgroundExecutor, new TaskDispatcher(countDownLatch, 19));
        // Waits up to 3000 ms on the main thread and 4000 ms elsewhere. A timed-out await is not
        // acted on here; the outcome is read from the task afterwards.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            countDownLatch.await(3000L, TimeUnit.MILLISECONDS);
        } else {
            countDownLatch.await(4000L, TimeUnit.MILLISECONDS);
        }
        // Checks run in this order: a successful task returns, with its result read and discarded.
        // If task.h() is true, a CancellationException is thrown; if task.i() is false, a
        // TimeoutException is thrown. Otherwise the task's exception is rethrown.
        if (task.isSuccessful()) {
            task.getResult();
        } else if (task.h()) {
            throw new CancellationException("Task is already canceled");
        } else {
            if (!task.i()) {
                throw new TimeoutException();
            }
            ExceptionUtils.rethrow(task.getException());
        }
    }
}

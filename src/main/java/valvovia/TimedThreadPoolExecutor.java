/*
 * Thread pool executor usable in try-with-resources. close shuts the pool down and blocks until it
 * has terminated, keeping the caller's interrupt status intact.
 */
package valvovia;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TimedThreadPoolExecutor extends ThreadPoolExecutor implements AutoCloseable {
    @Override // java.lang.AutoCloseable
    public final void close() {
        ExecutorService executorService = this;
        boolean interrupted;
        boolean isTerminated;
        if (executorService == ForkJoinPool.commonPool()) {
            return;
        }
        interrupted = false;
        if (!isTerminated()) {
            shutdown();
            isTerminated = false;
            // Waits in one-day slices until termination. The first interrupt switches to
            // shutdownNow, later interrupts are absorbed, and waiting continues in either case.
            do {
                try {
                    isTerminated = awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException unused) {
                    if (!interrupted) {
                        shutdownNow();
                        interrupted = true;
                    }
                }
            } while (!isTerminated);
            // The interrupt that was caught is restored on the calling thread once the pool has
            // terminated.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public TimedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }
}

/*
 * Pairs one process-wide cached thread pool with an executor field set per instance.
 */
package valvovia;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
    public static final ExecutorService sharedExecutor = Executors.newCachedThreadPool();
    public ExecutorService executor;
}

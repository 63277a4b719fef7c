/*
 * Named thread of a ThreadPool that wraps the subclass's execute method with listener callbacks.
 * Each listener in the pool's registry gets onThreadStarted before execute and onThreadStopping
 * after it. A listener that throws is passed to onListenerError, and the loop goes on to the rest.
 */
package valvovia;

import java.util.ArrayList;

public abstract class WorkerThread extends Thread {

    public final ThreadPool owner;
    public final ThreadConfig config;

    public WorkerThread(String name, ThreadPool owner, ThreadConfig config) {
        super(name);
        this.owner = owner;
        this.config = config;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        ListenerRegistry listenerRegistry = this.owner.listeners;
        ThreadConfig threadConfig = this.config;
        // A pool without a listener registry just runs execute.
        if (listenerRegistry != null) {
            for (ThreadListener threadListener : (ArrayList<ThreadListener>) listenerRegistry.snapshot()) {
                try {
                    threadListener.onThreadStarted((ThreadPool) listenerRegistry.source, threadConfig, this);
                } catch (Throwable th) {
                    listenerRegistry.onListenerError(threadListener, th);
                }
            }
        }
        // No finally surrounds this call, so if execute throws, the stopping callbacks are
        // skipped.
        execute();
        if (listenerRegistry != null) {
            for (ThreadListener threadListener : (ArrayList<ThreadListener>) listenerRegistry.snapshot()) {
                try {
                    threadListener.onThreadStopping((ThreadPool) listenerRegistry.source, threadConfig, this);
                } catch (Throwable th) {
                    listenerRegistry.onListenerError(threadListener, th);
                }
            }
        }
    }

    public abstract void execute();
}

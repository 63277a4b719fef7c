/*
 * Singleton Executor that runs each command synchronously on the calling thread.
 */
package valvovia;

import java.util.concurrent.Executor;

public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public final String toString() {
        return "DirectExecutor";
    }

    @Override
    public final void execute(Runnable command) {
        // A null command throws NullPointerException here, before anything runs.
        command.getClass();
        command.run();
    }
}

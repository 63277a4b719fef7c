/*
 * Abstract dispatcher that can be closed and whose subclasses supply the Executor that runs its
 * work.
 */
package valvovia;

import java.io.Closeable;
import java.util.concurrent.Executor;

public abstract class BackgroundDispatcher extends DispatcherBase implements Closeable, AutoCloseable
{
    static {
        // Reading DispatcherBase.INSTANCE here makes DispatcherBase initialize before this class
        // is used.
        DispatcherBase.INSTANCE.getClass();
    }
    
    public abstract Executor getExecutor();
}

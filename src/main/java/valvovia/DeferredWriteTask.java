/*
 * Runnable whose work depends on a kind code: kind 0 treats the target as an asynchronous sink and
 * runs the subclass write, and any other kind treats it as a scoped context and runs the subclass
 * flush inside it.
 */
package valvovia;

import java.io.IOException;

public abstract class DeferredWriteTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredWriteTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                AsyncSink asyncSink = (AsyncSink) obj;
                try {
                    // A missing delegate becomes an IOException that goes to the sink's error
                    // reporter, as do failures from the write itself, instead of leaving run.
                    if (asyncSink.delegate == null) {
                        throw new IOException("Unable to perform write due to unavailable sink.");
                    }
                    performWrite();
                    return;
                } catch (Exception e) {
                    asyncSink.errorReporter.onException(e);
                    return;
                }
            default:
                ScopedContext context = (ScopedContext) obj;
                ScopedContext previous = context.attach();
                try {
                    performFlush();
                    return;
                } finally {
                    // The previous context is restored even when the flush throws.
                    context.detach(previous);
                }
        }
    }

    public abstract void performFlush();

    public abstract void performWrite() throws IOException;
}

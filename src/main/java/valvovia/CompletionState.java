/*
 * Immutable record of how something finished: an optional cause and a flag saying whether it was
 * an interruption. Two shared causeless instances are built at class load unless
 * Flags.USE_DIAGNOSTIC_CN_COROUTINES is set, in which case both stay null.
 */
package valvovia;

public final class CompletionState {

    public static CompletionState CAUSELESS_CANCELLED;

    public static CompletionState CAUSELESS_INTERRUPTED;
    public final boolean wasInterrupted;
    public final Throwable cause;

    static {
        if (Flags.USE_DIAGNOSTIC_CN_COROUTINES) {
            CAUSELESS_CANCELLED = null;
            CAUSELESS_INTERRUPTED = null;
        } else {
            CAUSELESS_CANCELLED = new CompletionState(null, false);
            CAUSELESS_INTERRUPTED = new CompletionState(null, true);
        }
    }

    public CompletionState(Throwable th, boolean z) {
        this.wasInterrupted = z;
        this.cause = th;
    }
}

/*
 * Unchecked exception that keeps the FailureContext where a throwable arose together with that
 * throwable, which getCause returns from its own field.
 */
package valvovia;

public final class WrappedException extends RuntimeException {
    public final FailureContext source;
    public final Throwable error;

    public WrappedException(FailureContext failureContext, Throwable th) {
        super(th);
        this.source = failureContext;
        this.error = th;
    }

    @Override // java.lang.Throwable
    public final Throwable getCause() {
        return this.error;
    }
}

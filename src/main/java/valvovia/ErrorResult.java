/*
 * DataStoreResult that carries the throwable behind a failure.
 */
package valvovia;

public final class ErrorResult extends DataStoreResult {

    public final Throwable cause;

    public ErrorResult(Throwable th, int i) {
        super(i);
        this.cause = th;
    }
}

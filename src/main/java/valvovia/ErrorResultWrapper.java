/*
 * An ErrorResult2 that carries the ErrorSource it was built from.
 */
package valvovia;

public final class ErrorResultWrapper extends ErrorResult2 {
    public final ErrorSource source;

    public ErrorResultWrapper(ErrorSource errorSource) {
        this.source = errorSource;
    }
}

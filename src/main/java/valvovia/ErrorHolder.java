/*
 * ResultState variant carrying an ErrorInfo, set once at construction.
 */
package valvovia;

public final class ErrorHolder extends ResultState {
    public final ErrorInfo error;

    public ErrorHolder(ErrorInfo errorInfo) {
        this.error = errorInfo;
    }
}

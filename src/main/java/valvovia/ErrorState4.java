/*
 * Pairs an ErrorMessage with a Throwable as an immutable error state, compared and hashed by both
 * values.
 */
package valvovia;

public final class ErrorState4 implements Marker4 {
    public final ErrorMessage error;
    public final Throwable throwable;

    public ErrorState4(ErrorMessage error, Throwable throwable) {
        this.error = error;
        this.throwable = throwable;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorState4)) {
            return false;
        }
        ErrorState4 errorState4 = (ErrorState4) other;
        // Both fields are dereferenced here and in hashCode, so they must be non-null.
        return this.error.equals(errorState4.error) && this.throwable.equals(errorState4.throwable);
    }

    @Override
    public int hashCode() {
        // This equals 31 * error.hashCode() + throwable.hashCode(), so equal states give equal
        // hashes.
        return this.throwable.hashCode() + (this.error.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "Error(error=" + this.error + ", throwable=" + this.throwable + ")";
    }
}

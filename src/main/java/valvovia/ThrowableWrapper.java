/*
 * Holds a throwable and presents it through the throwable's own toString.
 */
package valvovia;

public final class ThrowableWrapper {

    public final Throwable cause;

    public ThrowableWrapper(Throwable th) {
        this.cause = th;
    }

    @Override
    public final String toString() {
        return this.cause.toString();
    }
}

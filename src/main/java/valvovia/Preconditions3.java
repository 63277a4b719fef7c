/*
 * Throws one of three standard exceptions with the given message, and every method throws
 * unconditionally. Because failState returns Void, callers can use it where a value is expected.
 */
package valvovia;

public abstract class Preconditions3 {
    public static final void checkArgument(String str) {
        throw new IllegalArgumentException(str);
    }

    public static final void checkIndex(String str) {
        throw new IndexOutOfBoundsException(str);
    }

    public static final void checkState(String str) {
        throw new IllegalStateException(str);
    }

    public static final Void failState(String str) {
        throw new IllegalStateException(str);
    }
}

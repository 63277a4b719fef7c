/*
 * Helpers that always throw: requireArgument throws IllegalArgumentException and requireState
 * throws IllegalStateException, each with the given message.
 */
package valvovia;

public abstract class Preconditions2 {
    public static final void requireArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static final void requireState(String message) {
        throw new IllegalStateException(message);
    }
}

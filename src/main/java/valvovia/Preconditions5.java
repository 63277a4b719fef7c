/*
 * Throws IllegalArgumentException with the given message and never returns normally.
 */
package valvovia;

public abstract class Preconditions5 {
    public static final void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}

/*
 * Failure type that only passes its message string to the base failure.
 */
package valvovia;

public final class NamedFailure extends BaseFailure {
    public NamedFailure(String str) {
        super(str);
    }
}

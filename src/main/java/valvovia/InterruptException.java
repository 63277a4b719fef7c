/*
 * Checked Throwable subclass that adds no fields or methods.
 */
package valvovia;

public final class InterruptException extends Throwable {
}

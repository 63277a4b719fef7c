/*
 * A checked exception type that adds no fields or constructors of its own to Exception.
 */
package valvovia;

public final class DecodeException extends Exception {
}

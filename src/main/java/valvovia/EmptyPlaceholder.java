/*
 * Declares a final class with no members beyond the default constructor.
 */
package valvovia;

public final class EmptyPlaceholder {
}

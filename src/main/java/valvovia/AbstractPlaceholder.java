/*
 * Declares an empty abstract class with no fields or methods.
 */
package valvovia;

public abstract class AbstractPlaceholder {
}

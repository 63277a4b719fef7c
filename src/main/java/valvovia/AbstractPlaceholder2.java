/*
 * Declares an empty abstract class with no members or constructors.
 */
package valvovia;

public abstract class AbstractPlaceholder2 {
}

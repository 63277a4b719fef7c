/*
 * Declares an empty abstract base class with no members of its own.
 */
package valvovia;

public abstract class AbstractBase {
}

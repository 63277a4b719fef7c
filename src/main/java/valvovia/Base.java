/*
 * Empty abstract base type with no members of its own.
 */
package valvovia;

public abstract class Base {
}

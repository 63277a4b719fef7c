/*
 * Abstract base class with no members, usable only through subclasses.
 */
package valvovia;

public abstract class BaseEmptyHolder {
}

/*
 * Empty abstract base type with no fields or methods of its own.
 */
package valvovia;

public abstract class BaseMarker2 {
}

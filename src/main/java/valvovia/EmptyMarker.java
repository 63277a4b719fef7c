/*
 * Interface declaring no methods or constants; implementing it adds nothing.
 */
package valvovia;

public interface EmptyMarker {
}

/*
 * Declares an empty interface that only marks the types implementing it.
 */
package valvovia;

public interface EmptyMarker3 {
}

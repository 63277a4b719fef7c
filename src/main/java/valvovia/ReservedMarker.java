/*
 * An empty class that implements an external marker interface, adding nothing.
 */
package valvovia;

public final class ReservedMarker implements yads.Marker {
}

/*
 * Marker interface with no members.
 */
package valvovia;

public interface ExtraMarker2 {
}

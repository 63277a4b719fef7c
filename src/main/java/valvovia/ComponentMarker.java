/*
 * Marker interface that adds no members of its own to those inherited from Marker3.
 */
package valvovia;

public interface ComponentMarker extends Marker3 {}

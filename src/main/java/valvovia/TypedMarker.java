/*
 * Marker interface that extends MarkerBase without adding any methods.
 */
package valvovia;

public interface TypedMarker extends MarkerBase {}

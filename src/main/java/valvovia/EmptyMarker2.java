/*
 * Memberless marker interface; implementing types are identified only by it.
 */
package valvovia;

public interface EmptyMarker2 {}

/*
 * A member-less interface that serves only to tag implementing types.
 */
package valvovia;

public interface EmptyMarker4 {}

/*
 * Declares no members; implementing it only adds a type to a class.
 */
package valvovia;

public interface Marker4 {}

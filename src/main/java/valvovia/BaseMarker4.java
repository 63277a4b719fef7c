/*
 * Empty abstract base class with no members or behavior of its own.
 */
package valvovia;

public abstract class BaseMarker4 {}

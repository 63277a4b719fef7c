/*
 * Empty abstract base type with no state or behaviour.
 */
package valvovia;

public abstract class BaseMarker3 {}

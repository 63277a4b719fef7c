/*
 * Empty abstract base type with no state or behaviour of its own.
 */
package valvovia;

public abstract class BaseComponent {}

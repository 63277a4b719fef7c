/*
 * Empty abstract base type with no fields or methods.
 */
package valvovia;

public abstract class BaseModel2 {}

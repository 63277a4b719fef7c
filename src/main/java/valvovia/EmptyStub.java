/*
 * Declares a final class with no members beyond its default constructor.
 */
package valvovia;

public final class EmptyStub {}

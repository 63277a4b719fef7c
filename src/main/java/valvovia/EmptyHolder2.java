/*
 * Declares a final class with no fields, methods or constructors.
 */
package valvovia;

public final class EmptyHolder2 {
}

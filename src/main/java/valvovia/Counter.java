/*
 * Mutable holder for a single int, shared by reference.
 */
package valvovia;

public final class Counter {
    public int value;
}

/*
 * Immutable holder for two int values, each set once in the constructor.
 */
package valvovia;

public final class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}

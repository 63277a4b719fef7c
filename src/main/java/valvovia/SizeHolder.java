/*
 * Immutable holder for a single int size fixed at construction.
 */
package valvovia;

public final class SizeHolder {
    public final int size;

    public SizeHolder(int size) {
        this.size = size;
    }
}

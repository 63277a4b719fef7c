/*
 * Holds a fixed position and enabled flag, plus a count that can still change after construction.
 */
package valvovia;

public final class ViewportState {
    public final int position;
    public final boolean enabled;
    public int count;

    public ViewportState(final int position, final boolean enabled, final int count) {
        this.position = position;
        this.enabled = enabled;
        this.count = count;
    }
}

/*
 * Immutable boolean wrapper, with shared DISABLED and ENABLED instances for the two values.
 */
package valvovia;

public final class BoolFlag {
    public static final BoolFlag DISABLED = new BoolFlag(false);
    public static final BoolFlag ENABLED = new BoolFlag(true);
    public final boolean enabled;

    public BoolFlag(boolean z) {
        this.enabled = z;
    }
}

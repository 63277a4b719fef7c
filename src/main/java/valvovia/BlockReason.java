/*
 * Block reasons, each paired with a fixed integer code numbered 0 through 5 in declaration order.
 */
package valvovia;

public enum BlockReason {
    Unknown(0),
    Drm(1),
    Gsop(2),
    Blackout(3),
    PlayerInternal(4),
    PlayerLongBuffering(5);

    public final int code;

    BlockReason(int i) {
        this.code = i;
    }
}

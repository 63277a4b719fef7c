/*
 * Runnable that captures a target, a timestamp and three floats when constructed, and forwards
 * them on whichever thread later runs it. kind selects the call: 0 invokes the static x on the
 * target's class, and any other value invokes l. Both calls receive the same five arguments.
 */
package valvovia;

public final class TrackerCallTask implements Runnable {

    public final int kind;
    public final com.my.tracker.obfuscated.e0 target;
    public final long timestamp;
    public final float x;
    public final float y;
    public final float z;

    public TrackerCallTask(
            final com.my.tracker.obfuscated.e0 target,
            final long timestamp,
            final float x,
            final float y,
            final float z,
            final int kind
    ) {
        this.kind = kind;
        this.target = target;
        this.timestamp = timestamp;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                com.my.tracker.obfuscated.e0.x(target, timestamp, x, y, z);
                return;
            default:
                com.my.tracker.obfuscated.e0.l(target, timestamp, x, y, z);
                return;
        }
    }
}

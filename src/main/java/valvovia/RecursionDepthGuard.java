/*
 * Tracks a nesting depth held in a public counter, where each close call undoes one level.
 */
package valvovia;

import java.io.Closeable;

public final class RecursionDepthGuard implements Closeable {
    public static final DepthLimit recursionLimit = new DepthLimit(2);
    public int depth;

    @Override
    public final void close() {
        int i = this.depth;
        // At zero the depth is left as it is and a mismatch is logged, so extra close calls never
        // make it negative.
        if (i > 0) {
            this.depth = i - 1;
        } else {
            Assertions.logMismatch("Mismatched calls to RecursionDepth (possible error in core library)");
        }
    }
}

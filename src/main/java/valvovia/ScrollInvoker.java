/*
 * Two-argument function that passes the stored state, offset, time and mode, along with the given
 * Composer, to NodeInvalidator.invalidate, and returns Unit.
 */
package valvovia;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScrollInvoker implements Function2 {
    public final HostContext state;
    public final float offset;
    public final long timeMs;
    public final int mode;

    public ScrollInvoker(final HostContext state, final float offset, final long timeMs, final int n, final int mode) {
        this.state = state;
        this.offset = offset;
        this.timeMs = timeMs;
        this.mode = mode;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The first argument must be a Composer, or the cast throws ClassCastException. The second
        // argument is only unboxed as an Integer.
        final Composer composer = (Composer)o;
        ((Integer)o2).intValue();
        NodeInvalidator.invalidate(this.state, this.offset, this.timeMs, composer, UiHelpers2.interleaveBits(1), this.mode);
        return Unit.INSTANCE;
    }
}

/*
 * Captures the arguments of one SeriesNavigator.render call so that Compose can run it again as a
 * Function2 of a composer and an int. invoke ignores the int it is passed. It sets bit 0 in the
 * captured changedBits, passes the result through UiHelpers2.interleaveBits, and calls render with
 * the captured values and the given composer. It returns Unit.
 */
package valvovia;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RecomposeLambda implements Function2 {
    public final Function0 action;
    public final HostContext owner;
    public final boolean enabled;
    public final FloatRangeProvider state;
    public final ActionHandler4 callback;
    public final int changedBits;
    public final int defaultBits;

    public RecomposeLambda(Function0 action, HostContext owner, boolean enabled, FloatRangeProvider state, ActionHandler4 callback,
            int changedBits, int defaultBits) {
        this.action = action;
        this.owner = owner;
        this.enabled = enabled;
        this.state = state;
        this.callback = callback;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composer, Object intNumber) {
        Composer composer2 = (Composer) composer;
        ((Integer) intNumber).intValue();
        int changed = UiHelpers2.interleaveBits(changedBits | 1);
        SeriesNavigator.render(action, owner, enabled, state, callback, composer2, changed, defaultBits);
        return Unit.INSTANCE;
    }
}

/*
 * Adapts a to2 holder: invoke stores its argument through set, and D and l both return that same
 * holder.
 */
package valvovia;

import kotlin.Unit;

public final class SourceBinding extends ip2 implements ms6 {
    public final to2 holder;

    public SourceBinding(to2 holder) {
        this.holder = holder;
    }

    @Override
    public final sp2 D() {
        return this.holder;
    }

    @Override
    public final Object invoke(Object obj) {
        this.holder.set(obj);
        return Unit.INSTANCE;
    }

    @Override
    public final et6 l() {
        return this.holder;
    }
}

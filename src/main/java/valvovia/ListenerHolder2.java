package valvovia;

import kotlin.jvm.functions.Function1;

/**
 * Forwards every {@code I0} call to {@link #callback}.
 */
public final class ListenerHolder2 extends bz7 implements vo5 {
    /**
     * Must be assigned before I0 runs; a null callback throws NullPointerException there.
     */
    public Function1 callback;

    @Override // valvovia.vo5
    public final void I0(re8 coordinator) {
        this.callback.invoke(coordinator);
    }
}

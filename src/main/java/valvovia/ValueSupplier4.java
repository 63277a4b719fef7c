/*
 * Supplies a value from a StateSource on demand: kind 0 reads its state's current value, and any
 * other kind calls compute() each time invoke runs.
 */
package valvovia;

import kotlin.jvm.functions.Function0;

public final class ValueSupplier4 implements Function0 {
    public final int kind;
    public final StateSource owner;

    public ValueSupplier4(StateSource owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return this.owner.state.getValue();
            }
            default: {
                return this.owner.compute();
            }
        }
    }
}

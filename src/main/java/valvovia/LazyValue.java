/*
 * Kotlin Lazy that runs its initializer on the first getValue and returns the cached result on
 * later reads. state starts as a PendingValue and is replaced by a ReadyValue after the first
 * successful read. isInitialized reports that replacement.
 */
package valvovia;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

public final class LazyValue implements Lazy<Object> {
    public Object state;

    public LazyValue(Function0<?> initializer) {
        this.state = new PendingValue(initializer);
    }

    public final Object getValue() {
        Object billingErrorMapper = this.state;
        if (billingErrorMapper instanceof PendingValue) {
            // The initializer runs before state changes. If it throws, state stays pending and the
            // next read calls it again.
            Object invoke = ((PendingValue) billingErrorMapper).initializer.invoke();
            this.state = new ReadyValue(invoke);
            return invoke;
        } else if (billingErrorMapper instanceof ReadyValue) {
            return ((ReadyValue) billingErrorMapper).value;
        } else {
            // Reached only when state holds neither of the two wrapper types.
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final boolean isInitialized() {
        return this.state instanceof ReadyValue;
    }

    /** The state before the first read: the initializer still to run. */
    static final class PendingValue {
        final Function0<?> initializer;

        PendingValue(Function0<?> initializer) {
            this.initializer = initializer;
        }
    }

    /** The state after the first read: the value the initializer gave. */
    static final class ReadyValue {
        final Object value;

        ReadyValue(Object value) {
            this.value = value;
        }
    }
}

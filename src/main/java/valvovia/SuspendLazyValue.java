/*
 * ValueSource whose value is built once, at construction, by passing the given function to
 * Items.of.
 */
package valvovia;

import kotlin.jvm.functions.Function0;

public final class SuspendLazyValue extends StateBase implements ValueSource {
    public final Item value;

    public SuspendLazyValue(Function0<? extends Object> function0) {
        super();
        this.value = Items.of(function0);
    }
}

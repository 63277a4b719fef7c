/*
 * Wraps Math.max over ints as a singleton Kotlin Function2. invoke unboxes both arguments through
 * Number.intValue and boxes the larger one, so invoke(3, 7.9) returns 7.
 */
package valvovia;

import kotlin.jvm.functions.Function2;

public final class MaxIntFunction extends ol5 implements Function2 {
    public static final MaxIntFunction INSTANCE = new MaxIntFunction(2, xm7.class, "max", "max(II)I", 1);

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        return Integer.valueOf(Math.max(((Number) first).intValue(), ((Number) second).intValue()));
    }

    public MaxIntFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}

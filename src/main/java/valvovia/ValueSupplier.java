/*
 * Supplies an int from ThemeColors, chosen by kind and boxed as an Integer. Kinds 0 and 1 read
 * currentValue, kind 2 reads the lazily computed value, and any other kind falls back to
 * defaultValue.
 */
package valvovia;

import kotlin.jvm.functions.Function0;

public final class ValueSupplier implements Function0 {
    public final int kind;
    public final ThemeColors source;

    public ValueSupplier(ThemeColors themeColors, int i) {
        this.kind = i;
        this.source = themeColors;
    }

    @Override
    public final Object invoke() {
        return Integer.valueOf(switch (this.kind) {
            case 0 -> this.source.currentValue();
            case 1 -> this.source.currentValue();
            case 2 -> ((Number) this.source.lazyValue.getValue()).intValue();
            default -> this.source.defaultValue();
        });
    }
}

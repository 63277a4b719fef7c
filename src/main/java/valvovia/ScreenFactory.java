/*
 * Creates a fresh object on every invoke call, choosing its class from the variant fixed at
 * construction. Variants 0 through 28 each map to one class, with qw2 built four times using the
 * arguments 11, 12, 13 and 14. Every other variant, including 29 and any negative value, produces
 * rm3.
 */
package valvovia;

import kotlin.jvm.functions.Function0;

public final class ScreenFactory extends xz6 implements Function0 {
    // Selects which instance invoke() creates.
    public final int variant;

    public ScreenFactory(BaseView baseView, int i) {
        super(0);
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Example: variant 7 returns new qw2(11), variant 10 returns new qw2(12), and variant 100
        // falls through to rm3. Nothing is cached, so two calls return distinct instances.
        switch (this.variant) {
            case 0:
                return new vh3();
            case 1:
                return new wh3();
            case 2:
                return new ci3();
            case 3:
                return new di3();
            case 4:
                return new ei3();
            case 5:
                return new bj3();
            case 6:
                return new cj3();
            case 7:
                return new qw2(11);
            case 8:
                return new jj3();
            case 9:
                return new kj3();
            case 10:
                return new qw2(12);
            case 11:
                return new oj3();
            case 12:
                return new pj3();
            case 13:
                return new qj3();
            case 14:
                return new xj3();
            case 15:
                return new yj3();
            case 16:
                return new zj3();
            case 17:
                return new kk3();
            case 18:
                return new lk3();
            case 19:
                return new qw2(13);
            case 20:
                return new qk3();
            case 21:
                return new rk3();
            case 22:
                return new qw2(14);
            case 23:
                return new vl3();
            case 24:
                return new wl3();
            case 25:
                return new xl3();
            case 26:
                return new lm3();
            case 27:
                return new mm3();
            case 28:
                return new nm3();
            default:
                return new rm3();
        }
    }
}

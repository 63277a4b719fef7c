/*
 * Zero-argument function that constructs one of thirty ComponentAccessor types around a shared
 * ComponentHolder2, with the type fixed by the variant number given at construction. Each invoke
 * builds a new accessor, so callers that need a single instance must cache the result themselves.
 */
package valvovia;

import kotlin.jvm.functions.Function0;

public final class ProviderFactory2 extends LambdaBase implements Function0 {
    /**
     * Set only in the constructor and read on every invoke, so one ProviderFactory2 always yields
     * the same accessor type.
     */
    public final int variant;
    public final ComponentHolder2 holder;

    public ProviderFactory2(ComponentHolder2 componentHolder2, int i) {
        super(0);
        this.variant = i;
        this.holder = componentHolder2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int variant = this.variant;
        ComponentHolder2 holder = this.holder;
        // Variants 0 through 28 pick the accessor with the same number; every other value,
        // including negatives and anything above 28, falls to ComponentAccessor29, so variant 29
        // and variant 100 give the same type.
        switch (variant) {
            case 0:
                return new ComponentAccessor0(holder);
            case 1:
                return new ComponentAccessor1(holder);
            case 2:
                return new ComponentAccessor2(holder);
            case 3:
                return new ComponentAccessor3(holder);
            case 4:
                return new ComponentAccessor4(holder);
            case 5:
                return new ComponentAccessor5(holder);
            case 6:
                return new ComponentAccessor6(holder);
            case 7:
                return new ComponentAccessor7(holder);
            case 8:
                return new ComponentAccessor8(holder);
            case 9:
                return new ComponentAccessor9(holder);
            case 10:
                return new ComponentAccessor10(holder);
            case 11:
                return new ComponentAccessor11(holder);
            case 12:
                return new ComponentAccessor12(holder);
            case 13:
                return new ComponentAccessor13(holder);
            case 14:
                return new ComponentAccessor14(holder);
            case 15:
                return new ComponentAccessor15(holder);
            case 16:
                return new ComponentAccessor16(holder);
            case 17:
                return new ComponentAccessor17(holder);
            case 18:
                return new ComponentAccessor18(holder);
            case 19:
                return new ComponentAccessor19(holder);
            case 20:
                return new ComponentAccessor20(holder);
            case 21:
                return new ComponentAccessor21(holder);
            case 22:
                return new ComponentAccessor22(holder);
            case 23:
                return new ComponentAccessor23(holder);
            case 24:
                return new ComponentAccessor24(holder);
            case 25:
                return new ComponentAccessor25(holder);
            case 26:
                return new ComponentAccessor26(holder);
            case 27:
                return new ComponentAccessor27(holder);
            case 28:
                return new ComponentAccessor28(holder);
            default:
                return new ComponentAccessor29(holder);
        }
    }
}

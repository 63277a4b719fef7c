package valvovia;

import kotlin.jvm.functions.Function0;

/**
 * Evaluated on every invoke, so the result follows the source's bits at call time, not at
 * construction.
 */
public final class NonNanCheck implements Function0 {
    public final int mode;
    public final DoubleSource value;

    public NonNanCheck(DoubleSource source, int mode) {
        this.mode = mode;
        this.value = source;
    }

    // Masks out the sign bit of both packed halves before comparing with the marker value.
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return Boolean.valueOf((this.value.getBits() & 9223372034707292159L) != 9205357640488583168L);
            default:
                return Boolean.valueOf((this.value.getBits() & 9223372034707292159L) != 9205357640488583168L);
        }
    }
}

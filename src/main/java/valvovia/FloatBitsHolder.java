/*
 * Holds NAN_BITS, fixed at zero, and evaluates Float.floatToRawIntBits(Float.NaN) during class
 * initialization.
 */
package valvovia;

public abstract class FloatBitsHolder {
    public static final int NAN_BITS = 0;

    static {
        Float.floatToRawIntBits(Float.NaN);
        Float.floatToRawIntBits(Float.NaN);
    }
}

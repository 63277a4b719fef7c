/*
 * Unpacks two floats stored as raw bits in one long, one in the high 32 bits and one in the low
 * 32. Formats them as the high value, then " x ", then the low value.
 */
package valvovia;

public abstract class PackedDpSize {
    public static final float lowFloat(long packed) {
        // The mask keeps only the low 32 bits before they are reinterpreted as a float.
        return Float.intBitsToFloat((int) (packed & 4294967295L));
    }

    public static final float highFloat(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static String toDisplayString(long packed) {
        // One reserved packed value prints as DpSize.Unspecified instead of being formatted.
        if (packed == 9205357640488583168L) {
            return "DpSize.Unspecified";
        }
        return DpFormatter.format(highFloat(packed)) + " x " + DpFormatter.format(lowFloat(packed));
    }
}

/*
 * An ID3 frame with id "MLLT" holding an MPEG location lookup table. It stores the frames between
 * references, the bit widths of the byte and millisecond deviations, and the two deviation arrays.
 * equals and hashCode compare the arrays by content.
 */
package valvovia;

import java.util.Arrays;

public final class MpegLookupFrame extends NamedEntry {
    public final int bytesDeviationBits;
    public final int[] bytesBetweenReferences;
    public final int framesBetweenReferences;
    public final int millisDeviationBits;
    public final int[] millisBetweenReferences;

    public MpegLookupFrame(int i, int i2, int i3, int[] iArr, int[] iArr2) {
        super("MLLT");
        this.framesBetweenReferences = i;
        this.bytesDeviationBits = i2;
        this.millisDeviationBits = i3;
        // Both arrays are stored as passed, so later changes by the caller show up in this frame
        // and in its equality and hash.
        this.bytesBetweenReferences = iArr;
        this.millisBetweenReferences = iArr2;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The runtime class must match exactly, and arrays are compared element by element with
        // Arrays.equals.
        if (obj != null && MpegLookupFrame.class == obj.getClass()) {
            MpegLookupFrame mpegLookupFrame = (MpegLookupFrame) obj;
            return this.framesBetweenReferences == mpegLookupFrame.framesBetweenReferences && this.bytesDeviationBits == mpegLookupFrame.bytesDeviationBits && this.millisDeviationBits == mpegLookupFrame.millisDeviationBits && Arrays.equals(this.bytesBetweenReferences, mpegLookupFrame.bytesBetweenReferences) && Arrays.equals(this.millisBetweenReferences, mpegLookupFrame.millisBetweenReferences);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // This is the usual 31-multiplier scheme seeded with 17 (17 × 31 = 527). With all ints 0
        // and two empty arrays (each Arrays.hashCode 1): 527 × 31³ = 15,699,857, plus 1 is
        // 15,699,858, times 31 is 486,695,598, plus 1 gives 486,695,599.
        return Arrays.hashCode(this.millisBetweenReferences) + ((Arrays.hashCode(this.bytesBetweenReferences) + ((((((this.framesBetweenReferences + 527) * 31) + this.bytesDeviationBits) * 31) + this.millisDeviationBits) * 31)) * 31);
    }
}

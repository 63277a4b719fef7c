/*
 * Immutable holder of four long values with value equality. equals compares each pair of fields
 * through Color2.equalsImpl, and hashCode mixes the four Long hashes with the factor 31.
 */
package valvovia;

public final class LongQuad {
    public final long first;
    public final long second;
    public final long third;
    public final long fourth;

    public LongQuad(long first, long second, long third, long fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && (obj instanceof LongQuad)) {
                LongQuad longQuad = (LongQuad) obj;
                // A mismatch in any of the four fields, checked in order, makes the quads unequal.
                if (!Color2.equalsImpl(this.first, longQuad.first) || !Color2.equalsImpl(this.second, longQuad.second) || !Color2.equalsImpl(this.third, longQuad.third) || !Color2.equalsImpl(this.fourth, longQuad.fourth)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Color2Companion companion = Color2.companion;
        // The hash is ((h1*31 + h2)*31 + h3)*31 + h4. For example, fields 1, 2, 3, 4 give
        // ((1*31+2)*31+3)*31+4 = 31810.
        return Long.hashCode(this.fourth) + ((Long.hashCode(this.first) * 31 + Long.hashCode(this.second)) * 31 + Long.hashCode(this.third)) * 31;
    }
}

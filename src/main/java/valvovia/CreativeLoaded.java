/*
 * Immutable state that holds one loaded AdResult, with equality, hash code and text all based on
 * that ad.
 */
package valvovia;

public final class CreativeLoaded extends UnwrapState {
    public final AdResult ad;

    public CreativeLoaded(AdResult ad) {
        this.ad = ad;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CreativeLoaded)) {
            return false;
        }
        // The ad must be non-null, because both equals and hashCode call methods on it directly.
        return this.ad.equals(((CreativeLoaded) other).ad);
    }

    @Override
    public final int hashCode() {
        return this.ad.hashCode();
    }

    @Override
    public final String toString() {
        return "CreativeLoaded(ad=" + this.ad + ")";
    }
}

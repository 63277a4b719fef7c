/*
 * Immutable pair of a rollout id and a variant id; equality, hash and text form all use both ids.
 */
package valvovia;

public final class RolloutVariant extends AbstractRolloutVariant {

    public final String rolloutId;
    public final String variantId;

    public RolloutVariant(String str, String str2) {
        this.rolloutId = str;
        this.variantId = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof RolloutVariant) {
            RolloutVariant rolloutVariant = (RolloutVariant) obj;
            // Both ids must be non-null, because equals and hashCode call methods on them
            // directly.
            if (this.rolloutId.equals(rolloutVariant.rolloutId) && this.variantId.equals(rolloutVariant.variantId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is hash(rolloutId) XOR 1000003, times 1000003, then XOR hash(variantId), so
        // swapping the two ids usually changes the hash.
        return ((this.rolloutId.hashCode() ^ 1000003) * 1000003) ^ this.variantId.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("RolloutVariant{rolloutId=");
        sb.append(this.rolloutId);
        sb.append(", variantId=");
        // The text form looks like RolloutVariant{rolloutId=r1, variantId=v2}.
        return StringBuilderUtils.appendClosing(sb, this.variantId, "}");
    }
}

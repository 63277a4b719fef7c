/*
 * Key made of an AudioDecoderHolder, a Defaults3 and a label, compared by value on all three
 * parts. The hash is computed once in the constructor and hashCode returns it, so later changes to
 * a part's own hash are not seen.
 */
package valvovia;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class CacheKey {
    public final int hash;

    public final String label;

    public final AudioDecoderHolder primary;

    public final Defaults3 secondary;

    public CacheKey(AudioDecoderHolder primary, Defaults3 secondary, String label) {
        this.primary = primary;
        this.secondary = secondary;
        this.label = label;
        // Arrays.hashCode counts a null part as 0, which matches equals, where areEqual treats two
        // nulls as equal.
        this.hash = Arrays.hashCode(new Object[]{primary, secondary, label});
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CacheKey)) {
            return false;
        }
        CacheKey cacheKey = (CacheKey) obj;
        if (Intrinsics.areEqual(this.primary, cacheKey.primary) && Intrinsics.areEqual(this.secondary, cacheKey.secondary) && Intrinsics.areEqual(this.label, cacheKey.label)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}

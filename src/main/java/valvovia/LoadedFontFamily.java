/*
 * A FontFamilies value wrapping one typeface holder.
 */
package valvovia;

public final class LoadedFontFamily extends FontFamilies {

    public final TypedHolder typeface;

    public LoadedFontFamily(TypedHolder typeface) {
        this.typeface = typeface;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoadedFontFamily)) {
            return false;
        }

        TypedHolder otherFontHolder = ((LoadedFontFamily) other).typeface;
        // Identity, not equals: two holders with equal contents but distinct instances count as
        // different, which stays consistent with hashCode since one object has one hash.
        return this.typeface == otherFontHolder;
    }

    @Override
    public final int hashCode() {
        return typeface.hashCode();
    }

    @Override
    public final String toString() {
        return "LoadedFontFamily(typeface=" + typeface + ")";
    }
}

/*
 * Immutable value that pairs a URL with the DetailsAction it came from; equality, hashing and text
 * all use both fields.
 */
package valvovia;

public final class AdUrlClick {
    public final String url;
    public final DetailsAction origin;

    public AdUrlClick(final String url, final DetailsAction origin) {
        this.url = url;
        this.origin = origin;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            // The URLs are compared with equals, but the origins only by reference. Both fields
            // must be non-null because equals and hashCode call methods on them.
            if (o instanceof AdUrlClick && this.url.equals(((AdUrlClick)o).url)) {
                final AdUrlClick adUrlClick = (AdUrlClick)o;
                if (this.origin == adUrlClick.origin) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes with the usual 31 multiplier, so equal objects get equal
        // hashes.
        return 31 * this.url.hashCode() + this.origin.hashCode();
    }

    @Override
    public String toString() {
        return "AdUrlClick(url=" + this.url + ", origin=" + this.origin + ")";
    }
}

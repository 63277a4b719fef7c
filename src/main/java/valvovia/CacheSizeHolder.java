/*
 * Holds one CacheSize reference, set at construction and never reassigned.
 */
package valvovia;

public final class CacheSizeHolder {
    public final CacheSize source;

    public CacheSizeHolder(CacheSize source) {
        this.source = source;
    }
}

/*
 * Groups a loader, an enabled flag and a config. cachedString starts null and is volatile, so a
 * value written by one thread is visible to reads from other threads.
 */
package valvovia;

public final class SourceLoaderHolder {
    public final SourceLoader loader;
    public final boolean enabled;
    public final SourceConfig config;
    public volatile String cachedString = null;

    public SourceLoaderHolder(SourceLoader loader, boolean enabled, SourceConfig config) {
        this.loader = loader;
        this.enabled = enabled;
        this.config = config;
    }
}

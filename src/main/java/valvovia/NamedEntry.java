/*
 * Base for ExoPlayer metadata entries that carry a name; the name is also the entry's toString
 * text.
 */
package valvovia;

import com.google.android.exoplayer2.metadata.Metadata;

public abstract class NamedEntry implements Metadata.Entry {
    public final String name;

    public NamedEntry(final String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}

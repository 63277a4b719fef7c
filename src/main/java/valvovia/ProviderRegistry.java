/*
 * Registry of content encodings keyed by each encoding's name. DEFAULT holds an encoding built
 * with 1 plus IDENTITY, and a later encoding with the same name replaces an earlier one.
 */
package valvovia;

import java.util.concurrent.ConcurrentHashMap;

public final class ProviderRegistry {
    public static final ProviderRegistry DEFAULT = new ProviderRegistry(new ContentEncoding(1), ContentEncoding.IDENTITY);
    public final ConcurrentHashMap byKey;

    public ProviderRegistry(ContentEncoding... contentEncodings) {
        this.byKey = new ConcurrentHashMap();

        for (ContentEncoding encoding : contentEncodings) {
            this.byKey.put(encoding.encodingName(), encoding);
        }

    }
}

/*
 * Extractor factory interface whose lifecycle callbacks do nothing by default. By default the Uri
 * and map overload ignores its arguments and calls createExtractors().
 */
package valvovia;

import android.net.Uri;

import java.util.Map;

public interface ExtractorsFactory2 {
    public static final DefaultExtractorsFactory DEFAULT = new DefaultExtractorsFactory();

    default void onStart() {
    }

    default void onStateChanged(EventPayload c) {
    }

    default void onStop() {
    }

    Extractor[] createExtractors();

    default Extractor[] createExtractors(Uri uri, Map map) {
        return createExtractors();
    }
}

/*
 * Holds a Uri as a BaseSource; getClass rejects a null uri with NullPointerException.
 */
package valvovia;

import android.net.Uri;

public final class ImageUriSource extends BaseSource {
    public ImageUriSource(Uri uri) {
        uri.getClass();
        this.uri = uri;
    }

    public final Uri uri;
}

/*
 * Pairs a URI with a nonzero kind; a kind of 0 makes the constructor throw NullPointerException.
 */
package valvovia;

import android.net.Uri;

public final class UriSource {
    public final int kind;
    public final Uri uri;

    public UriSource(Uri uri, int i) {
        if (i != 0) {
            this.kind = i;
            this.uri = uri;
        } else {
            throw null;
        }
    }
}

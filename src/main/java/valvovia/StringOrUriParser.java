/*
 * Parses a raw string setting: kind 0 returns it unchanged and any other kind turns it into an
 * android.net.Uri with Uri.parse. The key and the default value are handed to the base class.
 */
package valvovia;

import android.net.Uri;

public final class StringOrUriParser extends PlayerDelegate {
    public final int kind2;

    public StringOrUriParser(String key, Boolean defaultValue, int kind) {
        super(key, defaultValue);
        this.kind2 = kind;
    }

    @Override
    public final Object parse(String rawValue) {
        switch (this.kind2) {
            case 0:
                return rawValue;
            default:
                return Uri.parse(rawValue);
        }
    }
}

/*
 * Resolves a font request whose URI uses the systemfont scheme. It takes the URI authority as a
 * family name, creates a normal-style typeface from it, converts that to a Font and applies any
 * variation settings.
 */
package valvovia;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Objects;

public final class SystemFontResolver extends FontProviderBase {
    @Override
    public final Font loadFont(FontRequest fontRequest) {
        Font font;
        Uri uri = fontRequest.uri;
        String authority = Objects.equals(uri.getScheme(), "systemfont") ? uri.getAuthority() : null;
        if (authority != null) {
            Typeface typeface = Typeface.create(authority, 0);
            Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, 0);
            // Typeface.create returns the default family for unknown names, so a result equal to
            // the default typeface is treated as not found.
            if (typeface == null || typeface.equals(defaultTypeface)) {
                typeface = null;
            }
            if (typeface == null || (font = TypefaceUtils.toFont(typeface)) == null) {
                return null;
            }
            String settings = fontRequest.variationSettings;
            if (TextUtils.isEmpty(settings)) {
                return font;
            }
            // If building with the variation settings throws, the result is null rather than the
            // font without settings.
            try {
                return new Font.Builder(font).setFontVariationSettings(settings).build();
            } catch (IOException e) {
                return null;
            }
        }
        // Other schemes, and systemfont URIs without an authority, resolve to no font.
        return null;
    }
}

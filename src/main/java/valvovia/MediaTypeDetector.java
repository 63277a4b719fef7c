package valvovia;

import android.net.Uri;
import android.net.UrlQuerySanitizer;

import java.net.URI;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

public abstract class MediaTypeDetector {
    public static final Pattern MANIFEST_PATTERN = Pattern.compile(".*\\.isml?(?:/(manifest(.*))?)?");

    /**
     * Result codes: 0 for DASH hints or .mpd paths, 2 for HLS hints or .m3u8 paths, 1 for
     * .ism/.isml manifest paths, and 4 when nothing matches.
     */
    public static int detectType(String url) {
        Integer v0;
        url.getClass();
        String lowerUrl = url.toLowerCase(Locale.ROOT);
        lowerUrl.getClass();


        // The media_format hints are checked on the lowercased whole URL before any path check, so
        // they take precedence.
        if (StringsKt.I(lowerUrl, "media_format=hls", false)) {
            v0 = 2;
        } else if (StringsKt.I(lowerUrl, "media_format=dash", false)) {
            v0 = 0;
        }
        else v0 = null;

        if (v0 != null) return v0.intValue();

        String path = BaseError.extractPath(url);
        path.getClass();
        // The extension checks ignore case and look only at the path.
        if (!StringsKt.I(path, ".mpd", true)) {
            boolean isHls = StringsKt.I(path, ".m3u8", true);
            if (isHls) return 2;
            else {
                // Matches paths ending in .ism or .isml, optionally followed by /manifest and
                // more. Group 2 is the text after "manifest". For
                // "/a.ism/manifest(format=mpd-time-csf)" it is "(format=mpd-time-csf)".
                Matcher matcher = MANIFEST_PATTERN.matcher(path);
                if (!matcher.matches()) return 4;

                String mediaFormat = matcher.group(2);
                if (mediaFormat != null) {
                    if (StringsKt.I(mediaFormat, "format=mpd-time-csf", false))
                        return 0;
                    if(StringsKt.I(mediaFormat, "format=m3u8-aapl", false))
                        return 2;
                }
                return 1;
            }
        }
        return 0;
    }

    /**
     * Rebuilds the URL without any parameter named name. Every other pair is appended in its
     * original order, and duplicates are kept. Any failure, including a URISyntaxException,
     * propagates to the caller.
     */
    public static String removeQueryParameter(String url, String name) {
        try {
            url.getClass();
            name.getClass();

            UrlQuerySanitizer qsanitizer = new UrlQuerySanitizer(url);
            List<UrlQuerySanitizer.ParameterValuePair> pvpair = qsanitizer.getParameterList();
            pvpair.getClass();

            String query =  new URI(url).getRawQuery();
            String urlWithoutQuery = query != null && query.length() != 0 ?
                    kotlin.text.StringsKt.replace(url,query,"",false) : url;

            Uri uri = Uri.parse(urlWithoutQuery);
            uri.getClass();
            Uri.Builder builder = uri.buildUpon();
            Iterator iter = pvpair.iterator();
            while(iter.hasNext()) {
                UrlQuerySanitizer.ParameterValuePair one = (UrlQuerySanitizer.ParameterValuePair) iter.next();
                if (!name.equals(one.mParameter)) {
                    builder.getClass();

                    String key = one.mParameter;
                    key.getClass();

                    String value = one.mValue;
                    value.getClass();

                    UriBuilders.append(builder, key, value);
                }
            }

            String retVal = builder.build().toString();
            retVal.getClass();
            return retVal;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as URISyntaxException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

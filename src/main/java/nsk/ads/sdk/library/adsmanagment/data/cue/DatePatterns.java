package nsk.ads.sdk.library.adsmanagment.data.cue;

import java.util.regex.Pattern;

/**
 * Date patterns of CueParser. pattern matches a UTC offset written without a colon at the end of
 * an HLS date ("+0300"): sign, hours and minutes, which CueParser.parseEpochMillis rewrites as
 * "+03:00" so that OffsetDateTime can parse the date.
 */
final class DatePatterns {
    static final Pattern pattern = Pattern.compile("([+-])(\\d{2})(\\d{2})$");

    private DatePatterns() {
    }
}

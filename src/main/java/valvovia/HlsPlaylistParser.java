/*
 * Holds patterns that read START-DATE, PLANNED-DURATION and SCTE35-OUT values from an HLS tag's
 * attribute list, with a segment cache and a lock made for each parser.
 */
package valvovia;

import kotlin.jvm.internal.Reflection;
import kotlin.text.Regex;

public final class HlsPlaylistParser {

    public static final Companion COMPANION_INSTANCE = new Companion();
    public final SegmentCache segmentCache;
    public final ThreadLock lock;
    public static final String TAG = Reflection.getOrCreateKotlinClass(HlsPlaylistParser.class).getSimpleName();
    public static final Regex START_DATE_REGEX = new Regex("(?:^|,)START-DATE=\"(.+?)\"");
    public static final Regex PLANNED_DURATION_REGEX = new Regex("(?:^|,)PLANNED-DURATION=([\\d.]+)");
    /**
     * Captures the hex digits after 0x or 0X; only uppercase A-F letters match.
     */
    public static final Regex SCTE35_OUT_REGEX = new Regex("(?:^|,)SCTE35-OUT=0[xX]([\\dA-F]+)");

    public HlsPlaylistParser() {
        this.segmentCache = new SegmentCache(1);
        this.lock = new ThreadLock();
    }
}

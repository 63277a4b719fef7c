/*
 * Turns a stream's chapter timestamps into intro, recap and credits markers held in a MarkerBuffer
 * built from the constructor's logger and empty-buffer callback. Unless the skip condition holds,
 * each call resets the buffer, keeps only chapters that pass all three validators, maps each one
 * to a typed marker by its type string, and then replaces the buffer's marker list with the
 * result.
 */
package valvovia;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.zenrorio.phoenix.core.model.api.vod.StreamTimestampResp;
import kotlin.jvm.internal.Reflection;

public final class ChapterMarkerParser {
    public final MarkerBuffer buffer;
    public final Function0 skipCondition;

    static {
        Reflection.getOrCreateKotlinClass(ChapterMarkerParser.class).getSimpleName();
    }

    public ChapterMarkerParser(Function0 skipCondition, Function1 logger, Function1 onMarkersBufferEmpty) {
        this.skipCondition = skipCondition;
        this.buffer = new MarkerBuffer(logger, onMarkersBufferEmpty);
    }

    public final void parseChapters(long streamDurationMs, List streamChapters) {
        // getClass() throws NullPointerException on a null list, so a null argument fails even
        // when the call would be skipped.
        streamChapters.getClass();
        // When the condition returns true the buffer is left untouched and keeps the markers from
        // the previous call.
        if (((Boolean) this.skipCondition.invoke()).booleanValue()) {
            return;
        }
        MarkerBuffer markerBuffer = this.buffer;
        ArrayList markers = markerBuffer.markers;
        markerBuffer.reset();
        // Each chapter is checked against streamDurationMs, BOUNDS and KNOWN_TYPE, and passesAll
        // reads exactly these three entries.
        MarkerValidator[] chapterValidators = {MarkerValidators.withinDuration(streamDurationMs), MarkerValidators.BOUNDS, MarkerValidators.KNOWN_TYPE};
        ArrayList validChapters = new ArrayList();
        for (Object chapter : streamChapters) {
            if (passesAll(chapterValidators, (StreamTimestampResp) chapter)) {
                validChapters.add(chapter);
            }
        }
        ArrayList parsedMarkers = new ArrayList(CollectionsKt.collectionSizeOrDefault(validChapters, 10));
        for (Object item : validChapters) {
            StreamTimestampResp streamTimestamp = (StreamTimestampResp) item;
            Long start = streamTimestamp.getStartTime();
            // Missing times are filled in: with a duration of 600000, a chapter with no start and
            // end 90000 becomes 0 to 90000, and one starting at 540000 with no end becomes 540000
            // to 600000.
            long longValue = start != null ? start.longValue() : 0L;
            Long end = streamTimestamp.getEndTime();
            long longValue2 = end != null ? end.longValue() : streamDurationMs;
            String str = streamTimestamp.getType();
            Object marker = null;
            if (str != null) {
                // The equals check inside each case stops other strings that share the hash from
                // matching, and a type matching none of the three leaves marker null.
                switch (str.hashCode()) {
                    case 100361836:
                        if (str.equals("intro")) {
                            marker = new IntroMarker(longValue, longValue2);
                        }
                        break;
                    case 108388543:
                        if (str.equals("recap")) {
                            marker = new RecapMarker(longValue, longValue2);
                        }
                        break;
                    case 1028633754:
                        if (str.equals("credits")) {
                            marker = new CreditsMarker(longValue, longValue2);
                        }
                        break;
                }
            }
            // Reached only when a chapter passed validation with a type other than intro, recap or
            // credits, and the exception ends the call before the buffer's list is replaced.
            if (marker == null) {
                throw new IllegalStateException("unknown type, validate timestamp before");
            }
            parsedMarkers.add(marker);
        }
        streamChapters.size();
        parsedMarkers.size();
        markers.clear();
        markers.addAll(parsedMarkers);
        kotlin.collections.CollectionsKt.joinToString(parsedMarkers, "\n", "\n", "", -1, "...", null);
    }

    private static boolean passesAll(MarkerValidator[] validators, StreamTimestampResp streamTimestamp) {
        streamTimestamp.getClass();
        // Stops at the first failing validator and checks only the first three slots, so the array
        // needs at least three entries.
        for (int i = 0; i < 3; i++) {
            if (!validators[i].isValid(streamTimestamp)) {
                return false;
            }
        }
        return true;
    }
}

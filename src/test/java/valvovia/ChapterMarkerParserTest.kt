/*
 * Feeds ChapterMarkerParser a stream length of 1,200,000 and three timestamps, then checks which
 * markers end up in its buffer. The parser is built with three no-op callbacks.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.vod.StreamTimestampResp
import org.junit.Assert.assertEquals
import org.junit.Test

/** The episode presenter's chapters (ChapterMarkerParser): the stream's valid timestamps become its markers. */
class ChapterMarkerParserTest {
    @Test
    fun validTimestampsBecomeMarkersAndAMissingEndRunsToTheStreamsEnd() {
        val parser = ChapterMarkerParser({ false }, {}, {})
        val timestamps = listOf(
            StreamTimestampResp("intro", 0, 60_000),
            StreamTimestampResp("credits", 1_100_000, null),
            StreamTimestampResp("recap", 90_000, 30_000),
        )
        // intro keeps 0..60,000. credits has no end, so it runs to 1,200,000. recap ends at
        // 30,000, before its 90,000 start, and yields no marker.
        parser.parseChapters(1_200_000, timestamps)
        assertEquals(listOf("IntroMarker(0..60000)", "CreditsMarker(1100000..1200000)"), parser.buffer.markers.map { it.toString() })
    }
}

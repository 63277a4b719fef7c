/*
 * Turns an HLS `#EXT-X-DATERANGE:` tag into an ad-break cue. `parse` pulls START-DATE,
 * PLANNED-DURATION and SCTE35-OUT out of the attribute list, then decodes the SCTE35-OUT hex with
 * media3's splice decoder. Any missing or unparsable part is logged under `TAG` and yields null.
 * `endDate` is derived from the start and the duration.
 */
package valvovia

import androidx.media3.extractor.metadata.MetadataInputBuffer
import androidx.media3.extractor.metadata.scte35.SpliceInfoDecoder
import androidx.media3.extractor.metadata.scte35.SpliceInsertCommand
import java.nio.ByteBuffer
import java.time.Instant
import java.time.format.DateTimeFormatter
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** An ad break the stream announces (an EXT-X-DATERANGE tag with SCTE35-OUT): its start, length and the splice's UPID. */
data class Scte35Cue(val startDate: Instant, val plannedDuration: Duration, val uniqueProgramId: Int) {
    /**
     * Sub-millisecond parts are dropped: a 30.5 s duration adds 30500 ms to the start.
     */
    val endDate: Instant get() = startDate.plusMillis(plannedDuration.inWholeMilliseconds)

    companion object {
        private const val TAG = "DateRangeTagParser"

        /**
         * The cue of an `#EXT-X-DATERANGE:` tag: START-DATE, PLANNED-DURATION and the splice_insert() of the
         * hex SCTE35-OUT splice_info_section(); null when one is missing or does not parse.
         */
        fun parse(tag: String): Scte35Cue? {
            if (!tag.startsWith("#EXT-X-DATERANGE:")) return null
            // 17 is the length of the prefix checked just above.
            val attributes = tag.substring(17)
            // The leading `^` or comma keeps `END-DATE` from matching inside `START-DATE`;
            // `PLANNED-DURATION=30.5` yields "30.5".
            fun attribute(name: String) = Regex("(?:^|,)$name=\"?([^\",]+)").find(attributes)?.groupValues?.get(1)
            val startDate = runCatching { DateTimeFormatter.ISO_DATE_TIME.parse(attribute("START-DATE"), Instant::from) }
                .onFailure { Logger.error(TAG, "Failed to parse attribute START-DATE", it) }.getOrNull() ?: return null
            // A missing attribute makes `!!` throw, which is logged and turns into null.
            val plannedDuration = runCatching { attribute("PLANNED-DURATION")!!.toDouble().toDuration(DurationUnit.SECONDS) }
                .onFailure { Logger.error(TAG, "Failed to parse attribute PLANNED-DURATION", it) }.getOrNull() ?: return null
            val hex = attribute("SCTE35-OUT")?.removePrefix("0x")?.removePrefix("0X") ?: return null
            val spliceInsert = runCatching {
                val input = MetadataInputBuffer()
                // Each pair of hex digits becomes one byte, so "ab12" gives two bytes.
                input.data = ByteBuffer.wrap(ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() })
                // Only the first decoded command is used; if it is not a splice insert, the cast
                // throws and the tag yields null.
                SpliceInfoDecoder().decode(input)?.get(0) as SpliceInsertCommand
            }.onFailure { Logger.error(TAG, "Failed to parse attribute SCTE35-OUT", it) }.getOrNull() ?: return null
            return Scte35Cue(startDate, plannedDuration, spliceInsert.uniqueProgramId)
        }
    }
}

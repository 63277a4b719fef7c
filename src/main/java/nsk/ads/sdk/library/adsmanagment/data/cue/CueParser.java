/*
 * Turns ad markers in an HLS media playlist into AdCue lists, and a single manifest ad entry into
 * one AdCue. parseCues handles exactly one tag family per call, tried in the order
 * #EXT-X-DATERANGE, #EXT-X-SCTE35, #EXT-OATCLS-SCTE35, #EXT-X-CUE-OUT, and returns an empty list
 * when none occurs. Cue positions come from summing #EXTINF durations in milliseconds and
 * subtracting the caller's offset. SCTE-35 payloads go through parseScteTag and
 * isSupportedSegmentType, which read AdsConfigurator settings. The cue type code records the
 * source: 1 or 4 for date ranges, 3, 2 and 5 for the other families, and 6 for manifest entries.
 */
package nsk.ads.sdk.library.adsmanagment.data.cue;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest.ManifestAdEntry;
import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.utils.ScteUtils;
import nsk.ads.sdk.library.sctedecoder.DecodingException;
import nsk.ads.sdk.library.sctedecoder.SpliceInfoSection;
import nsk.ads.sdk.library.sctedecoder.SpliceInsert;


public abstract class CueParser {

    /**
     * Shared across all calls: parseCues copies AdsConfigurator.scteInEnabled into it at the start
     * of each date-range parse. It reads the value back when choosing between SCTE35-IN and
     * SCTE35-OUT.
     */
    public static final CueOptions options = new CueOptions();

    /**
     * Builds a type-6 cue from a manifest entry. The splice insert supplies the program id and
     * avail number, each -1 when the section has none. The start is the entry offset plus its PTS
     * in milliseconds, minus preroll and tailOffset. Returns null if decoding or anything after it
     * throws.
     */
    public static AdCue toCueAd(ManifestAdEntry e) {
        final long nowMs = System.currentTimeMillis();
        // A null entry throws here, outside the try, rather than returning null.
        final String rawScte = e.scteData;

        try {
            SpliceInfoSection scte = ScteUtils.decodeScte35(rawScte);
            SpliceInsert spliceInsert = scte.spliceInsert;

            final int cuePid = (spliceInsert != null) ? spliceInsert.uniqueProgramId : -1;
            final int cueEventId = (spliceInsert != null) ? spliceInsert.availNum : -1;

            // Zero or negative offsets count as 0.
            final long offsetMs = e.offset <= 0L ? 0L : e.offset;
            // PTS ticks become milliseconds; a timescale of 0 or less yields 0 instead of dividing
            // by zero. Example: ptsValue 180000 at timescale 90000 gives 2000.
            final long ptsMs = (e.timescale > 0) ? (e.ptsValue * 1000L / e.timescale) : 0L;
            final long prefixMs = offsetMs + ptsMs;
            // Example: offset 3000 and a PTS of 2000 ms, with preroll 500 and tailOffset 0, give
            // 4500.
            final long shiftedStartOffset = prefixMs - (e.preroll + e.tailOffset);

            return new AdCue(
                    String.valueOf(e.id),  // idStr
                    nowMs,                 // loadTimeMs
                    shiftedStartOffset,    // startOffset
                    e.durationMs,         // durationMs
                    String.valueOf(cuePid),// cuePid
                    cueEventId,            // cueEventId
                    6,                     // type
                    CollectionsKt.listOf(rawScte),       // scteParts
                    false
            );
        } catch (Exception ex) {
            // A DecodingException from ScteUtils (thrown unchecked) lands here too.

            ex.getMessage();

        }

        // Reached only through the catch, so any decoding failure gives null.
        return null;
    }

    /**
     * Scans the playlist for the first tag family present and parses only that family. Each cue
     * gets loadTimeMillis as its load time and a start relative to offset, in milliseconds
     * compared against summed #EXTINF durations. Unparseable durations count as 0, and payloads
     * that fail to decode or are filtered out produce no cue. The three families that need
     * #EXT-X-PROGRAM-DATE-TIME return an empty list when no such line parses.
     */
    public static LinkedList<AdCue> parseCues(
            ArrayList<String> lines,
            long offset,
            long loadTimeMillis
    ) {
        Objects.toString(lines);

        // This outer loop only detects the tag. Once one line matches, the inner loops below
        // re-read every line from the top, and the method returns.
        if (!lines.isEmpty()) {
            for (String str:lines)
            {
                if(StringsKt.startsWith(str,"#EXT-X-DATERANGE:",false))
                {
                    LinkedList<AdCue> cues = new LinkedList<>();

                    // Refreshes the shared option from configuration before any date range is
                    // examined.
                    var cueOurInEnabled = AdsConfigurator.scteInEnabled;

                    options.scte35InEnabled = cueOurInEnabled;

                    // Counts #EXT-X-PROGRAM-DATE-TIME lines to pick a mode. More than one gives
                    // mode 2, where a range's START-DATE can set its position directly; otherwise
                    // positions come only from segment durations.
                    int dateTimeCount = 0;

                    if (!lines.isEmpty()) {
                        for (String str1 : lines) {
                            if (StringsKt.startsWith(str1, "#EXT-X-PROGRAM-DATE-TIME:", false)) {
                                dateTimeCount++;
                                if (dateTimeCount < 0) {
                                    throw new ArithmeticException("Index overflow has happened.");
                                }
                            }
                        }
                    }

                    int instrumentSegment = dateTimeCount > 1 ? 2 : 1;

                    if (instrumentSegment != 1 && instrumentSegment != 2)
                        throw null;

                    // The first program date-time that parses becomes the reference for absolute
                    // positions; lines that fail to parse are skipped.
                    Long dateRangeStart = null;

                    for (String str1:lines)
                    {
                        if(!StringsKt.startsWith(str1,"#EXT-X-PROGRAM-DATE-TIME:",false))
                            continue;

                        dateRangeStart = parseEpochMillis(StringsKt.substringAfter(str1, "#EXT-X-PROGRAM-DATE-TIME:", str1),"HlsDateRange_nsk_");

                        if(dateRangeStart != null)
                            break;
                    }

                    // Without a usable reference date, no date-range cue is made, even when date
                    // ranges are present.
                    if(dateRangeStart == null)
                        return cues;

                    // Milliseconds of segments seen since the previous date-range line, not since
                    // the top of the playlist, because it is reset after every date-range line.
                    long currentTimeline = 0;

                    for (String str1:lines)
                    {
                        double val1 = 0.0;

                        if (StringsKt.startsWith(str1,"#EXTINF:",false))
                        {
                            try {
                                // Example: "#EXTINF:6.006,title" splits to "6.006" and adds 6006
                                // ms; the cast drops fractions of a millisecond.
                                val1 = 1000.0 * Double.parseDouble(
                                        (StringsKt.trim(
                                            (String) StringsKt.split(StringsKt.substringAfter(str1, "#EXTINF:", str1),
                                                new String[]{","}, false, 0)
                                                .get(0))
                                        ).toString());
                            } catch (Exception ignored) {}

                            currentTimeline += (long) val1;
                        } else if (StringsKt.startsWith(str1,"#EXT-X-DATERANGE:",false)) {

                            var adStartOffset = currentTimeline - offset;

                            // Only ranges strictly after the offset are kept. A range at exactly
                            // the offset is dropped, unlike the other families, which keep a start
                            // of 0.
                            if (adStartOffset > 0)
                            {
                                int scteSegmentType = 0;
                                long durationSec = 0;

                                var scteout = StringsKt.contains(str1, "SCTE35-OUT=", false);
                                var scteIn = StringsKt.contains(str1, "SCTE35-IN=", false);

                                CueInfo scte35data = null;

                                // IN is tried first, so a tag carrying both attributes counts as
                                // IN while that option is on, and as OUT otherwise.
                                if(scteIn && options.scte35InEnabled)
                                {
                                    scte35data = parseScteTag(str1,"SCTE35-IN=");

                                    // An IN marker needs a supported segment type with sequence 0
                                    // and becomes type 4; an OUT marker needs sequence 1 and
                                    // becomes type 1.
                                    if (scte35data != null && isSupportedSegmentType(scte35data.priority)
                                            && scte35data.sequence == 0) {
                                        scteSegmentType = 4;
                                    }
                                } else if (scteout)
                                {
                                    scte35data = parseScteTag(str1,"SCTE35-OUT=");

                                    if (scte35data != null && isSupportedSegmentType(scte35data.priority)
                                            && scte35data.sequence == 1)
                                    {
                                        scteSegmentType = 1;
                                    }
                                }

                                // Markers that are missing, undecodable or filtered out leave the
                                // type at 0 and yield no cue. A nonzero type also means scte35data
                                // is non-null from here on.
                                if (scteSegmentType != 0) {
                                    var clearDataRangeLine = StringsKt.substringAfter(str1,
                                        "#EXT-X-DATERANGE:", str1);

                                    // splits on commas outside quoted values
                                    Iterable<String> instrumentLines = (Iterable<String>)
                                            new Regex(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)").split(clearDataRangeLine, 0);

                                    // Trimmed attribute list. For example, ID="a,b",
                                    // PLANNED-DURATION=30 gives two items, because the comma
                                    // inside quotes is not a split point.
                                    List listClearInstrumentLines = new ArrayList(CollectionsKt.collectionSizeOrDefault(instrumentLines, 10));

                                    Iterator iterationCacheObj1 = instrumentLines.iterator();

                                    while(iterationCacheObj1.hasNext()) {
                                        ((List)listClearInstrumentLines).add(StringsKt.trim((String)iterationCacheObj1.next()).toString());
                                    }

                                    // scteVastUrl first holds the START-DATE attribute and is then
                                    // reused for the END-DATE value; readyToEmitDate holds the
                                    // unquoted start date.
                                    String scteVastUrl = null;
                                    String readyToEmitDate = null;
                                    String scteDuration = null;
                                    Iterator iterationCacheObj2 = ((List)listClearInstrumentLines).iterator();

                                    while(iterationCacheObj2.hasNext()) {
                                        String attrVast = (String)iterationCacheObj2.next();
                                        if (StringsKt.startsWith(attrVast,"START-DATE=", false)) {
                                            scteVastUrl = attrVast;
                                            break;
                                        }
                                    }

                                    if (scteVastUrl != null) {
                                        readyToEmitDate = StringsKt.removeSurrounding(StringsKt.substringAfter(scteVastUrl,
                                                "START-DATE=", scteVastUrl), "\"");
                                    }

                                    // Cleared so that a missing END-DATE leaves it null rather
                                    // than still holding the START-DATE attribute.
                                    scteVastUrl = null;
                                    iterationCacheObj2 = ((List)listClearInstrumentLines).iterator();

                                    while(iterationCacheObj2.hasNext()) {
                                        String endDate = (String)iterationCacheObj2.next();
                                        if (StringsKt.startsWith(endDate, "END-DATE=", false)) {
                                            scteVastUrl = endDate;
                                            break;
                                        }
                                    }

                                    if (scteVastUrl != null) {
                                        scteVastUrl = StringsKt.removeSurrounding(StringsKt.substringAfter(scteVastUrl, "END-DATE=", scteVastUrl), "\"");
                                    }

                                    iterationCacheObj2 = ((List)listClearInstrumentLines).iterator();

                                    while(iterationCacheObj2.hasNext()) {
                                        String plannedAttr = (String)iterationCacheObj2.next();
                                        if (StringsKt.startsWith(plannedAttr, "PLANNED-DURATION=", false)) {
                                            scteDuration = plannedAttr;
                                            break;
                                        }
                                    }

                                    // PLANNED-DURATION is kept as seconds text.
                                    if (scteDuration != null) {
                                        scteDuration = StringsKt.substringAfter(scteDuration, "PLANNED-DURATION=", scteDuration);
                                    }

                                    // A range without START-DATE produces no cue.
                                    if (readyToEmitDate == null) {
                                        String.valueOf(scteSegmentType);
                                    } else {

                                        // For IN markers, the END-DATE, when present, replaces the
                                        // start date as the moment to parse.
                                        if (scteSegmentType == 4 && scteVastUrl != null) {
                                            readyToEmitDate = scteVastUrl;
                                        }

                                        Long unixTimeEmit = null;

                                        // This date is parsed as written, without the offset
                                        // rewriting that parseEpochMillis applies, so a date
                                        // OffsetDateTime rejects drops the range.
                                        try {
                                            OffsetDateTime offsetDateTime = OffsetDateTime.parse(readyToEmitDate);
                                            Instant instant = offsetDateTime.toInstant();
                                            long result = instant.toEpochMilli();

                                            unixTimeEmit = result;

                                        } catch (DateTimeParseException ex) {
                                            ex.getMessage();
                                        }

                                        if (unixTimeEmit == null) {
                                            String.valueOf(scteSegmentType);
                                        } else {
                                            // Seconds to milliseconds: "30.5" gives 30500, and a
                                            // missing or non-numeric value gives 0.
                                            var dateTimeValue = scteDuration != null ? StringsKt.toDoubleOrNull(scteDuration) : null;

                                            if (dateTimeValue != null) {
                                                durationSec = (long) (dateTimeValue.doubleValue() * 1000.0);
                                                } else {
                                                    durationSec = 0;
                                                }

                                            Long start = null;

                                            // In mode 2, a start date with fractional seconds sets
                                            // the position from wall-clock time. Example: 30 s
                                            // after the reference program date-time, with offset
                                            // 5000, gives 25000. Otherwise the segment-count
                                            // position is used.
                                            if (instrumentSegment == 2 && StringsKt.contains(readyToEmitDate, ".", false))
                                            {
                                                start = (unixTimeEmit - dateRangeStart - offset);
                                            }

                                            // The cue id is the splice cue id plus the type, for
                                            // example "<cueId>_1"; "unknown-splice-id" is used
                                            // when cueId is null.
                                            String emitType  = scte35data != null ? scte35data.cueId : null;

                                            if (emitType == null)
                                            {
                                                emitType = "unknown-splice-id";
                                            }

                                            var finalType = emitType + "_" + String.valueOf(scteSegmentType);
                                            var finalStartOffset = start != null ? start : adStartOffset;
                                            // Because scte35data is non-null here, duration, event
                                            // id and type id come from the decoded payload rather
                                            // than from PLANNED-DURATION.
                                            var finalDuration = scte35data != null ? scte35data.durationMs : durationSec;
                                            var finalEventId = scte35data != null ? Integer.valueOf(scte35data.priority).toString() : "";
                                            var finalTypeId = scte35data != null ? scte35data.startPos : -1;

                                           // Each cue stores a copy of the whole playlist as its
                                           // SCTE parts.
                                           var adCue = new AdCue(
                                                   finalType,loadTimeMillis,finalStartOffset,finalDuration,finalEventId,finalTypeId,
                                                   scteSegmentType,CollectionsKt.toList(lines),false);

                                           cues.add(adCue);

                                           adCue.toString();
                                        }
                                    }
                                }
                            }
                            // Reset after every date-range line, including ones that produced no
                            // cue.
                            currentTimeline = 0;
                        }
                    }

                    cues.isEmpty();

                    return cues;
                }
            }
        }

        // Reached only when no line starts with #EXT-X-DATERANGE:.
        if (!lines.isEmpty()) {
            for (String str:lines)
            {
                if(StringsKt.startsWith(str,"#EXT-X-SCTE35:",false))
                {
                    // Here the timeline is never reset, so each position counts from the first
                    // segment of the playlist.
                    LinkedList<AdCue> cues = new LinkedList<>();

                    double startCurrentLine = 0;

                    for (String currentLine:lines)
                    {
                        if (StringsKt.startsWith(currentLine,"#EXTINF:",false)) {
                            double result = 0;
                            try {
                                result = Double.parseDouble((String) StringsKt.split(StringsKt.substringAfter(currentLine, "#EXTINF:", currentLine), new String[]{","}, false, 0).get(0));
                            } catch (Exception ignored) {
                            }
                            startCurrentLine += result * 1000;
                        } else if(StringsKt.startsWith(currentLine,"#EXT-X-SCTE35",false))
                        {
                            // Matches the tag without its colon, so the remainder keeps the
                            // leading ':'. The quoted CUE attribute found below only gates
                            // decoding.
                            var cleanTagScte = StringsKt.substringAfter(currentLine,
                                    "#EXT-X-SCTE35",currentLine);

                            Iterable<String> content = (Iterable<String>)
                                    new Regex(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)").split(cleanTagScte, 0);

                            List cleanContentList = new ArrayList(CollectionsKt.collectionSizeOrDefault(content, 10));

                            Iterator value = content.iterator();

                            while(value.hasNext()) {
                                cleanContentList.add(StringsKt.trim((String)value.next()).toString());
                            }

                            String cuePayload = null;
                            Iterator value1 = cleanContentList.iterator();

                            while(value1.hasNext()) {
                                String line = (String)value1.next();
                                if (StringsKt.startsWith(line,"CUE=", false)) {
                                    cuePayload = line;
                                    break;
                                }
                            }

                            if (cuePayload != null) {
                                cuePayload = StringsKt.removeSurrounding(StringsKt.substringAfter(cuePayload,
                                        "CUE=", cuePayload), "\"");
                            }


                            if(cuePayload != null)
                            {
                               // Decoding takes the raw text after the first CUE= in the line, up
                               // to the next comma, not the unquoted cuePayload.
                               var cueCuid = StringsKt.substringAfter(currentLine,
                                        "CUE=","");

                                CueInfo scte35Data = null;

                                if(cueCuid.length() != 0)
                                {
                                    var payload = StringsKt.substringBefore(cueCuid,
                                            ",", cueCuid);

                                    if (!StringsKt.isBlank(payload)) {
                                        try {
                                            SpliceInfoSection decoded = ScteUtils.decodeScte35(payload);
                                            scte35Data = new CueInfo();
                                            scte35Data.reset();
                                            scte35Data.readFrom(decoded);
                                        } catch (Exception ex) {
                                            scte35Data = null;
                                        }
                                    }
                                }

                                if (scte35Data != null) {
                                    int result = scte35Data.priority;

                                    // Same segment-type filter as isSupportedSegmentType, plus
                                    // sequence 1; other markers are ignored.
                                    if ((result == AdsConfigurator.primarySegmentTypeId && AdsConfigurator.primarySegmentTypeEnabled
                                            || result == AdsConfigurator.secondarySegmentTypeId && AdsConfigurator.secondarySegmentTypeEnabled)
                                            && scte35Data.sequence == 1)
                                    {
                                        // Truncates the double timeline. Markers before the offset
                                        // are skipped, and one exactly at the offset starts at 0.
                                        long adStartOffset = (long) startCurrentLine - offset;

                                        if (adStartOffset < 0)
                                            continue;

                                        var cueEventId = scte35Data.cueId;

                                        var enm_tp = 3;

                                        // Type 3 cue whose id is the decoded cueId.
                                        var adCue = new AdCue(
                                                cueEventId,loadTimeMillis, adStartOffset, scte35Data.durationMs,String.valueOf(scte35Data.priority),scte35Data.startPos,
                                                enm_tp, CollectionsKt.toList(lines), false);

                                        cues.add(adCue);

                                        adCue.toString();
                                    }
                                }

                            }
                        }
                    }
                    cues.size();
                    return cues;
                }
            }
        }

        // Reached only when neither date-range lines nor #EXT-X-SCTE35: lines exist.
        if (!lines.isEmpty()) {
            for (String str:lines)
            {
                if(StringsKt.startsWith(str,"#EXT-OATCLS-SCTE35:",false))
                {
                    LinkedList<AdCue> cues = new LinkedList<>();

                    // The program date-time only decides whether parsing proceeds; positions below
                    // come from segment durations alone.
                    Long dateRangeStart = null;

                    for (String pdt:lines)
                    {
                        if(!StringsKt.startsWith(pdt,"#EXT-X-PROGRAM-DATE-TIME:",false))
                            continue;

                        dateRangeStart = parseEpochMillis(StringsKt.substringAfter(pdt, "#EXT-X-PROGRAM-DATE-TIME:", pdt),"HlsOatclsScte35_nsk_");

                        if(dateRangeStart != null)
                            break;
                    }

                    if(dateRangeStart == null)
                        return cues;

                    long currentTimeline = 0;

                    for (String currentTimelineLine : lines)
                    {
                        if (StringsKt.startsWith(currentTimelineLine,"#EXTINF:",
                                false))
                        {
                            double val1 = 0.0;

                            try {
                                val1 = 1000.0 * Double.parseDouble(
                                        (StringsKt.trim(
                                                (String) StringsKt.split(StringsKt.substringAfter(currentTimelineLine, "#EXTINF:", currentTimelineLine),
                                                                new String[]{","}, false, 0)
                                                        .get(0))
                                        ).toString());
                            } catch (Exception ignored) {}

                            currentTimeline += (long) val1;
                        } else if (StringsKt.startsWith(currentTimelineLine,"#EXT-OATCLS-SCTE35:",false)) {

                            // Decodes the payload between the tag and the first comma. Markers
                            // that fail to decode or have an unsupported segment type are skipped,
                            // and only sequence 1 makes a cue.
                            var oatcSCTE = parseScteTag(currentTimelineLine,"#EXT-OATCLS-SCTE35:");

                            if(!(oatcSCTE != null && isSupportedSegmentType(oatcSCTE.priority)))
                                continue;

                            if (oatcSCTE.sequence == 1) {

                                var adStartOffset = currentTimeline - offset;

                                if (adStartOffset < 0)
                                    continue;

                                // Type 2 cue; it receives lines itself, where the other branches
                                // pass a CollectionsKt.toList copy.
                                var adCue = new AdCue(
                                        oatcSCTE.cueId,loadTimeMillis, adStartOffset,oatcSCTE.durationMs,String.valueOf(oatcSCTE.priority),oatcSCTE.startPos,2
                                        , lines, false);

                                cues.add(adCue);

                                adCue.toString();
                            }
                        }
                    }

                    cues.isEmpty();

                    return cues;
                }
            }
        }

        // Last family tried, reached only when none of the three above appears.
        if (!lines.isEmpty()) {
            for (String str:lines)
            {
                if(StringsKt.startsWith(str,"#EXT-X-CUE-OUT:",false))
                {
                    LinkedList<AdCue> cues = new LinkedList<>();

                    Long dateRangeStart = null;

                    for (String pdt:lines)
                    {
                        if(!StringsKt.startsWith(pdt,"#EXT-X-PROGRAM-DATE-TIME:",false))
                            continue;

                        dateRangeStart = parseEpochMillis(StringsKt.substringAfter(pdt, "#EXT-X-PROGRAM-DATE-TIME:", pdt),"HlsXCueOutCue_nsk_");

                        if(dateRangeStart != null)
                            break;
                    }

                    if(dateRangeStart == null)
                        return cues;

                    // Adding offset here makes the program date-time cancel out of adStartOffset.
                    // The result reduces to the segment time before the current segment, minus
                    // offset.
                    var programTimeStart = dateRangeStart + offset;

                    String lastCueOutLine = null;
                    long offsetTime = 0;

                    for (String currentTimelineLine : lines)
                    {
                        if (StringsKt.startsWith(currentTimelineLine,"#EXT-X-CUE-OUT:",false))
                        {
                            // Only the latest cue-out before a segment counts; an earlier one not
                            // yet consumed is overwritten.
                            lastCueOutLine = currentTimelineLine;
                        } else if (StringsKt.startsWith(currentTimelineLine,"#EXTINF:",
                                false))
                        {
                            double val1 = 0.0;

                            try {
                                val1 = 1000.0 * Double.parseDouble(
                                        (StringsKt.trim(
                                                (String) StringsKt.split(StringsKt.substringAfter(currentTimelineLine, "#EXTINF:", currentTimelineLine),
                                                        new String[]{","}, false, 0)
                                                        .get(0))
                                        ).toString());
                            } catch (Exception ignored) {}

                            offsetTime += (long) val1;

                            if(lastCueOutLine != null) {
                                try {
                                    // The start excludes the segment just read. Example:
                                    // three 6000 ms segments with the cue-out before the third and
                                    // offset 0 give 12000.
                                    var adStartOffset = dateRangeStart + offsetTime - (long) val1 - programTimeStart;

                                    // continue still runs the finally block, so a cue-out before
                                    // the offset is discarded rather than carried to the next
                                    // segment.
                                    if (adStartOffset < 0)
                                        continue;

                                    // DURATION must be whole seconds: "DURATION=30" gives 30000.
                                    // "30.5", or a line with no DURATION=, throws
                                    // NumberFormatException, which is caught and yields no cue.
                                    var durationSec = Long.parseLong(StringsKt.trim(
                                                            StringsKt.substringAfter(lastCueOutLine,
                                                                    "DURATION=", lastCueOutLine)).toString()
                                                    )
                                                            *1000;

                                    // Type 5 cue with an id such as "cue-out-30000", event id "0",
                                    // type id 0, and only the cue-out line as its SCTE parts.
                                    var adCue = new AdCue(
                                            "cue-out-" + durationSec,loadTimeMillis, adStartOffset,durationSec,"0",0,5
                                            , CollectionsKt.listOf(lastCueOutLine), false);

                                    cues.add(adCue);

                                } catch (Exception ignored) {
                                } finally {
                                    // a cue-out line is consumed by the first segment that follows it
                                    lastCueOutLine = null;
                                }
                            }
                        }
                    }

                    return cues;
                }
            }
        }

        // None of the four tag families appeared.
        return new LinkedList<>();
    }

    /**
     * Returns epoch milliseconds for an ISO-8601 date with offset, or null when it cannot be
     * parsed. Strings not ending in Z or z are first matched against DatePatterns.pattern. A match
     * that reaches the end replaces the last five characters with groups 1 and 2, a colon and
     * group 3, before OffsetDateTime parses the result.
     */
    public static Long parseEpochMillis(String dateString, String printMsg) {
        var formattedDate = dateString;

        if(!StringsKt.endsWith(formattedDate,"Z",true))
        {
            var matcher = DatePatterns.pattern.matcher(formattedDate);
            // find() plus the end check requires the match to run to the end of the string.
            var hasMatch = matcher.find() && matcher.end() == formattedDate.length();
            if (hasMatch)
                formattedDate = formattedDate.substring(0, formattedDate.length() - 5)
                        + matcher.group(1)
                        + matcher.group(2)
                        + ":"
                        + matcher.group(3);
        }

        try {
            OffsetDateTime offsetDateTime = OffsetDateTime.parse(formattedDate);
            Instant instant = offsetDateTime.toInstant();
            return instant.toEpochMilli();
        }
        catch (DateTimeParseException ex) {
            ex.getMessage();
        }

        return null;
    }

    /**
     * Decodes the SCTE-35 payload that follows prefix, up to the first comma, into a CueInfo.
     * Returns null when prefix is absent (substringAfter then gives the empty default), when the
     * payload is blank, or when decoding or reading throws.
     */
    public static CueInfo parseScteTag(String currentTagLine, String prefix) {
        var tagLine = StringsKt.substringAfter(currentTagLine, prefix,"");
        if (tagLine.length() == 0) return null;

        var cuePayload = StringsKt.substringBefore(tagLine,",",tagLine);
        if (StringsKt.isBlank(cuePayload)) return null;

        try {
            SpliceInfoSection decoded = ScteUtils.decodeScte35(cuePayload);
            var scte35Data = new CueInfo();
            scte35Data.reset();
            scte35Data.readFrom(decoded);
            return  scte35Data;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * True when type equals the primary id with the primary switch on, or the secondary id with
     * the secondary switch on; with both switches off, every type is rejected.
     */
    public static boolean isSupportedSegmentType(int type){
        return (type == AdsConfigurator.primarySegmentTypeId && AdsConfigurator.primarySegmentTypeEnabled)
                || (type == AdsConfigurator.secondarySegmentTypeId && AdsConfigurator.secondarySegmentTypeEnabled);
    }
}

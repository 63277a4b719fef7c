/*
 * Static helpers: SCTE-35 cue decoding, lenient JSON getters, stub-map parsing, beacon URL
 * building and random digit strings, plus a shared logger and device and session ids. decodeScte35
 * normalises hex or Base64 input to hex text. parseSpliceInfo converts that text to bytes through
 * hexStringToBytes and hexDigitValue, then walks the header, any splice insert command and the
 * descriptor loop at offsets derived from earlier fields. Decoding errors and short data leave
 * parseSpliceInfo as DecodingException, thrown unchecked through sneakyThrow. The JSON getters
 * print the stack trace and return a fallback instead of throwing.
 */
package nsk.ads.sdk.library.configurator.utils;

import android.net.Uri;
import android.util.Base64;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import nsk.ads.sdk.AdsLogSink;
import nsk.ads.sdk.NskAds;
import nsk.ads.sdk.library.common.logs.LogListener;
import nsk.ads.sdk.library.configurator.data.MatchingLinksItem;
import nsk.ads.sdk.library.configurator.data.StubLink;
import nsk.ads.sdk.library.configurator.data.StubMap;
import nsk.ads.sdk.library.configurator.data.StubOnePriorityArray;
import nsk.ads.sdk.library.configurator.data.StubOneQualityMap;
import nsk.ads.sdk.library.configurator.data.StubPriority;
import nsk.ads.sdk.library.sctedecoder.BreakDuration;
import nsk.ads.sdk.library.sctedecoder.DecodingException;
import nsk.ads.sdk.library.sctedecoder.SpliceCounter;
import nsk.ads.sdk.library.sctedecoder.SpliceInfoSection;
import nsk.ads.sdk.library.sctedecoder.SpliceInsert;
import nsk.ads.sdk.library.sctedecoder.SpliceTime;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ScteUtils {

    /**
     * Shared log listener; attachLogSink expects it to be an AdsLogSink.
     */
    public static LogListener logger;
    /** Id of this device, made once by NskAds.initializationsAdsLogic and kept in its preferences. */
    public static volatile java.util.UUID deviceId;
    /**
     * volatile so an id set on one thread is seen by readers on other threads without locking.
     */
    public volatile static UUID sessionId;

    /**
     * Decode SCTE35
     */
    public static SpliceInfoSection decodeScte35(String raw_scte) {
        byte[] scte35;
        // The prefix test uses an upper-cased copy so 0xFC and 0xfc both match, and substring(2)
        // drops only the two-character 0x prefix, keeping FC as the first byte of the hex text.
        String uRaw = raw_scte.toUpperCase(Locale.getDefault());
        if (uRaw.startsWith("0XFC")) {
            // 0Xfc form
            return parseSpliceInfo(raw_scte.substring(2));
        } else {
            // Base64 form
            scte35 = Base64.decode(raw_scte, Base64.DEFAULT);
            // Base64 input is re-encoded as upper-case hex, two characters per byte, so both forms
            // reach parseSpliceInfo as hex text; bytes FC 30 become FC30.
            StringBuilder String_Hex = new StringBuilder();
            for (byte b : scte35) {
                String_Hex.append(String.format("%02X", b));
            }
            return parseSpliceInfo(String_Hex.toString());
        }
    }

    /** byte[] from a String. Every 2 chars in the string is converted to 1 byte. */
    public static byte[] hexStringToBytes(char[] raw) throws DecodingException {
        // The output is half the input length; an odd length is rejected right after, so a
        // trailing lone character never goes unnoticed.
        byte[] hex = new byte[raw.length >> 1];
        if ((raw.length & 1) != 0) {
            throw new DecodingException("Odd number of characters.");
        } else {
            if ((hex.length < (raw.length >> 1))) {
                throw new DecodingException(
                        "Output array is not large enough to accommodate decoded data.");
            } else {
                int i = 0;
                // i advances twice per pass, once in the body and once in the header, while j
                // advances once, so FC30 fills hex[0] and hex[1].
                for (int j = 0; i < raw.length; i++) {
                    int h = hexDigitValue(raw[i], i);
                    int l = hexDigitValue(raw[i + 1], i + 1);
                    // & binds tighter than |, so the mask applies to l, which is already 0 to 15;
                    // for F and C this gives 15 << 4 | 12 = 252, stored as byte -4.
                    hex[j++] = (byte) (h << 4 | l & 0xff);
                    i++;
                }
                return hex;
            }
        }
    }

    /** Convert a hex char to its integer value. */
    public static int hexDigitValue(char x, int index) throws DecodingException {
        // Character.digit with radix 16 accepts 0-9, a-f and A-F and returns -1 for anything else,
        // which becomes an error naming the character and its position.
        int digitValue = Character.digit(x, 16);
        if (digitValue == -1) {
            throw new DecodingException("Illegal hexadecimal character " + x + " at index " + index);
        }
        return digitValue;
    }

    /**
     * Decode byte array of SCTE35 to easier structure
     */
    public static SpliceInfoSection parseSpliceInfo(String raw_scte) {
        // Header fields sit at fixed offsets 0 to 13, after which the command and descriptor
        // positions are tracked in indx. Any read past the end of sectionData is caught below and
        // reported as DecodingException.
        try {
            byte[] sectionData;
            try {
                sectionData = hexStringToBytes(raw_scte.toCharArray());
            } catch (Exception e) {
                throw new DecodingException("Decoding from Hex", e);
            }
            SpliceInfoSection spliceInfoSection = new SpliceInfoSection();
            // Holds at most ten segmentation counters; once ten non-cancelled ones are counted,
            // the next segmentation descriptor overruns the array and ends as the Section data too
            // short error.
            SpliceCounter[] spliceCounters = new SpliceCounter[10];

            // Table id
            spliceInfoSection.tableId = sectionData[0] & 0xFF;

            // 1st flags
            byte firstFlags = sectionData[1];
            spliceInfoSection.sectionSyntaxIndicator = firstFlags >> 7 & 0x01;
            spliceInfoSection.privateIndicator = firstFlags >> 6 & 0x01;
            spliceInfoSection.reserved1 = firstFlags >> 4 & 0x03;
            // sectionLength is 12 bits, the low nibble of byte 1 over byte 2, so bytes 30 2F give
            // 47.
            spliceInfoSection.sectionLength = ((firstFlags & 0x0F) << 8) + (sectionData[2] & 0xFF);

            spliceInfoSection.protocolVersion = sectionData[3];

            // 2nd flags
            byte secondFlags = sectionData[4];
            spliceInfoSection.encryptedPacket = secondFlags >> 7 & 0x01;
            spliceInfoSection.encryptionAlgorithm = secondFlags >> 1 & 0x3F;
            // these bytes are reused below, the CRC32 falls back to their last values
            long secondByte = sectionData[5] & 0xFFL;
            long thirdByte = sectionData[6] & 0xFFL;
            long fourthByte = sectionData[7] & 0xFFL;
            // 33-bit value: the low bit of byte 4 is bit 32, over bytes 5 to 8; with that bit set
            // and four zero bytes the result is 4294967296, which is why the shift is done on a
            // long.
            spliceInfoSection.ptsAdjustment =
                    ((long) (secondFlags & 0x01) << 32)
                            + (secondByte << 24)
                            + (thirdByte << 16)
                            + (fourthByte << 8)
                            + (sectionData[8] & 0xFF);
            spliceInfoSection.cwIndex = sectionData[9] & 0xFF;

            // tier and command length
            int tierHigh = sectionData[10] & 0xFF;
            byte tierLow = sectionData[11];
            // tier is 12 bits, byte 10 over the high nibble of byte 11, and the command length is
            // the low nibble of byte 11 over byte 12; bytes FF F0 13 give tier 4095 and length 19.
            spliceInfoSection.tier = (tierHigh << 4) + ((tierLow & 0xF0) >> 4);
            spliceInfoSection.spliceCommandLength = ((tierLow & 0x0F) << 8) + (sectionData[12] & 0xFF);

            int spliceCommandType = sectionData[13] & 0xFF;
            spliceInfoSection.spliceCommandType = spliceCommandType;

            // The insert, its time and its break duration are created and attached for every
            // command type, so a successful parse never returns a null spliceInsert.
            SpliceInsert spliceInsert = new SpliceInsert();
            SpliceTime st = new SpliceTime(0);
            spliceInsert.spliceTime = st;
            BreakDuration bd = new BreakDuration();
            spliceInsert.breakDuration = bd;
            spliceInfoSection.spliceInsert = spliceInsert;

            // indx ends up at the descriptor loop length field; it stays 14 for command types
            // other than the two handled, and it is derived from the parsed fields, not from
            // spliceCommandLength.
            int indx = 14;
            if (spliceCommandType == 0x05) {
                long firstByte = sectionData[14] & 0xFFL;
                secondByte = sectionData[15] & 0xFFL;
                thirdByte = sectionData[16] & 0xFFL;
                fourthByte = sectionData[17] & 0xFFL;
                // Four bytes are assembled in a long, then narrowed to int, so ids of 0x80000000
                // and above come out negative.
                spliceInsert.spliceEventId = (int) ((firstByte << 24) + (secondByte << 16) + (thirdByte << 8) + fourthByte);
                if ((sectionData[18] & 0x80) != 0)
                    spliceInsert.spliceEventCancelIndicator = 0x01;
                else spliceInsert.spliceEventCancelIndicator = 0x00;
                // The rest of the command is present only when the event is not cancelled.
                indx = 19;
                // A cancelled event ends the command at byte 19, where the loop length is read
                // next.
                if (spliceInsert.spliceEventCancelIndicator == 0) {
                    byte insertFlags = sectionData[19];
                    spliceInsert.outOfNetworkIndicator = (insertFlags & 0x80) >> 7;
                    spliceInsert.programSpliceFlag = (insertFlags & 0x40) >> 6;
                    spliceInsert.durationFlag = (insertFlags & 0x20) >> 5;
                    spliceInsert.spliceImmediateFlag = (insertFlags & 0x10) >> 4;
                    indx = 20;

                    // A splice time is present only for a program splice that is not immediate;
                    // with the time-specified bit set its 33-bit PTS spans bytes 20 to 24 and indx
                    // moves to 25, otherwise the single flags byte moves indx to 21.
                    if ((spliceInsert.programSpliceFlag == 1) && (spliceInsert.spliceImmediateFlag == 0)) {
                        byte timeFlags = sectionData[20];
                        if ((timeFlags & 0x80) != 0) {
                            secondByte = sectionData[21] & 0xFFL;
                            thirdByte = sectionData[22] & 0xFFL;
                            fourthByte = sectionData[23] & 0xFFL;
                            st.ptsTime = ((long) (timeFlags & 0x01) << 32)
                                    + (secondByte << 24)
                                    + (thirdByte << 16)
                                    + (fourthByte << 8)
                                    + (sectionData[24] & 0xFF);
                            indx = 24;
                        }
                        indx++;
                    }

                    if (spliceInsert.durationFlag != 0) {
                        // The break duration starts wherever the splice time left indx: 20, 21 or
                        // 25.
                        byte durationFlags = sectionData[indx];
                        bd.autoReturn = (durationFlags & 0x80) >> 7;
                        secondByte = sectionData[indx + 1] & 0xFFL;
                        thirdByte = sectionData[indx + 2] & 0xFFL;
                        fourthByte = sectionData[indx + 3] & 0xFFL;
                        long fifthByte = sectionData[indx + 4] & 0xFFL;
                        indx += 5;
                        // duration is a 33-bit count of 90 kHz ticks, as SCTE-35 uses, so 2700000
                        // ticks give durationSeconds 30.0.
                        bd.duration = ((long) (durationFlags & 0x01) << 32)
                                + (secondByte << 24)
                                + (thirdByte << 16)
                                + (fourthByte << 8)
                                + fifthByte;
                        bd.durationSeconds = bd.duration / 90000.0;
                    }
                    // A two-byte program id follows, then avail number and avails expected, one
                    // byte each; a full insert with time and duration reaches indx 25 after the
                    // time, 30 after the duration and 34 after these four bytes.
                    spliceInsert.uniqueProgramId =
                            ((sectionData[indx] & 0xFF) << 8) + (sectionData[indx + 1] & 0xFF);
                    spliceInsert.availNum = sectionData[indx + 2] & 0xFF;
                    spliceInsert.availsExpected = sectionData[indx + 3] & 0xFF;
                    indx += 4;
                }
            } else if (spliceCommandType == 0x06) {
                // For command 0x06 only the top bit of byte 14 matters: when set, the flags byte
                // and four more are skipped to reach 19, otherwise only the flags byte to reach
                // 15; these bytes are read but not stored.
                if (((sectionData[14] & 0x80) >> 7) != 0) {
                    secondByte = sectionData[15] & 0xFFL;
                    thirdByte = sectionData[16] & 0xFFL;
                    fourthByte = sectionData[17] & 0xFFL;
                    byte lastTimeByte = sectionData[18];
                    indx = 19;
                } else {
                    indx = 15;
                }
            }

            // descriptor loop length
            spliceInfoSection.descriptorLoopLength =
                    ((sectionData[indx] & 0xFF) << 8) + (sectionData[indx + 1] & 0xFF);
            indx += 2;
            int start = indx;

            if (spliceInfoSection.descriptorLoopLength > 0) {
                int counterIndex = 0;

                // Each pass consumes one descriptor, 2 header bytes plus its declared length; a
                // length that overshoots can end the loop past start plus descriptorLoopLength,
                // which makes the CRC block below skip.
                while (indx - start < spliceInfoSection.descriptorLoopLength) {
                    int splice_descriptor_tag = sectionData[indx] & 0xFF;
                    int descriptor_length = sectionData[indx + 1] & 0xFF;
                    long firstByte = sectionData[indx + 2] & 0xFFL;
                    secondByte = sectionData[indx + 3] & 0xFFL;
                    thirdByte = sectionData[indx + 4] & 0xFFL;
                    fourthByte = sectionData[indx + 5] & 0xFFL;
                    int next = indx + 6;

                    // "CUEI" identifier
                    if ((int) ((firstByte << 24) + (secondByte << 16) + (thirdByte << 8) + fourthByte) != 0x43554549) {
                        // descriptor_length counts the 4 identifier bytes already read, so this
                        // lands at indx + 2 + descriptor_length, the same place the normal
                        // end-of-pass step reaches.
                        indx = (descriptor_length - 4) + next;
                        continue;
                    }

                    // bytes that are not stored are still read, so truncated data fails at the same place
                    switch (splice_descriptor_tag) {
                        case 0x00:
                            secondByte = sectionData[indx + 7] & 0xFFL;
                            thirdByte = sectionData[indx + 8] & 0xFFL;
                            fourthByte = sectionData[indx + 9] & 0xFFL;
                            next = indx + 10;
                            break;
                        case 0x01:
                            int provider_avail_id_length = (sectionData[indx + 7] & 0xE0) >> 5;
                            next = indx + 8 + provider_avail_id_length;
                            break;
                        case 0x02:
                            // A fresh counter takes the current slot; counterIndex only moves on
                            // when the event is not cancelled, so a cancelled descriptor's slot is
                            // overwritten by the next one.
                            SpliceCounter counter = spliceCounters[counterIndex] = new SpliceCounter();
                            byte eventIdFirstByte = sectionData[next];
                            secondByte = sectionData[indx + 7] & 0xFFL;
                            thirdByte = sectionData[indx + 8] & 0xFFL;
                            fourthByte = sectionData[indx + 9] & 0xFFL;
                            int cancelIndicator = (sectionData[indx + 10] & 0x80) >> 7;
                            next = indx + 11;

                            if (cancelIndicator == 0) {
                                byte segmentationFlags = sectionData[next];
                                // Bit 0x40 of the flags byte at +11 is the duration flag; bit 0x80
                                // decides whether component entries follow.
                                counter.durationFlag = (segmentationFlags & 0x40) >> 6;

                                // After the flags at +11 come, when program_segmentation_flag is
                                // clear, a component count and 6 bytes per component, then, when
                                // the duration flag is set, a 5-byte duration, then the UPID.
                                int upidIndex = indx + 12;
                                if ((segmentationFlags & 0x80) == 0) {
                                    // With a component count of 2 at +12, 1 + 12 bytes are
                                    // skipped, so upidIndex becomes indx + 25.
                                    upidIndex += 1 + 6 * (sectionData[upidIndex] & 0xFF);
                                }
                                if (counter.durationFlag == 1) {
                                    byte durationFirstByte = sectionData[upidIndex];
                                    secondByte = sectionData[upidIndex + 1] & 0xFFL;
                                    thirdByte = sectionData[upidIndex + 2] & 0xFFL;
                                    fourthByte = sectionData[upidIndex + 3] & 0xFFL;
                                    byte durationLastByte = sectionData[upidIndex + 4];
                                    upidIndex += 5;
                                }

                                // UPID type 0 skips no bytes whatever upidLength says, type 0x08
                                // always consumes exactly eight bytes after the type and length,
                                // and any other type skips upidLength bytes.
                                int upidType = sectionData[upidIndex] & 0xFF;
                                int upidLength = sectionData[upidIndex + 1] & 0xFF;
                                int typeIndex = upidIndex + 2;
                                if (upidType != 0) {
                                    if (upidType != 0x08) {
                                        typeIndex += upidLength;
                                    } else {
                                        byte upidFirstByte = sectionData[typeIndex];
                                        secondByte = sectionData[upidIndex + 3] & 0xFFL;
                                        thirdByte = sectionData[upidIndex + 4] & 0xFFL;
                                        fourthByte = sectionData[upidIndex + 5] & 0xFFL;
                                        byte upidFifthByte = sectionData[upidIndex + 6];
                                        byte upidSixthByte = sectionData[upidIndex + 7];
                                        byte upidSeventhByte = sectionData[upidIndex + 8];
                                        byte upidEighthByte = sectionData[upidIndex + 9];
                                        typeIndex = upidIndex + 10;
                                    }
                                }

                                // Segmentation type id, segment num and segments expected are read
                                // but not stored; sub-segment fields that may follow are skipped
                                // with the rest of the descriptor.
                                byte segmentationTypeId = sectionData[typeIndex];
                                byte segmentNum = sectionData[typeIndex + 1];
                                byte segmentsExpected = sectionData[typeIndex + 2];
                                next = typeIndex + 3;
                                counterIndex++;
                            }
                            break;
                        default:
                            break;
                    }
                    // The next descriptor starts after this one's length, whatever was read of it.
                    indx += 2 + descriptor_length;
                } // end while indx
            } // end if spliceinfolength > 0

            // The CRC is read only when the descriptors ended exactly at the declared loop end;
            // otherwise crc32 is not set here.
            if (indx == start + spliceInfoSection.descriptorLoopLength) {
                long firstByte = sectionData[indx] & 0xFFL;
                int crcIndex = indx + 1;
                // Each later CRC byte is read only if it lies inside the array, and a missing one
                // reuses the value last held in secondByte, thirdByte or fourthByte; a missing
                // first byte throws and ends as the too-short error.
                if (crcIndex < sectionData.length) {
                    secondByte = sectionData[crcIndex] & 0xFFL;
                    crcIndex = indx + 2;
                }
                if (crcIndex < sectionData.length) {
                    thirdByte = sectionData[crcIndex] & 0xFFL;
                    crcIndex++;
                }
                spliceInfoSection.crc32 = (int) ((firstByte << 24)
                        + (secondByte << 16)
                        + (thirdByte << 8)
                        + (crcIndex < sectionData.length ? sectionData[crcIndex] & 0xFF : fourthByte));
            }

            return spliceInfoSection;
        } catch (DecodingException error) {
            // Rethrown unchanged through sneakyThrow so the method needs no throws clause while
            // callers still receive DecodingException.
            throw sneakyThrow(error);
        } catch (IndexOutOfBoundsException error) {
            // Array overruns anywhere in the walk, including the ten-counter limit, become a
            // DecodingException with the original as cause.
            throw sneakyThrow(new DecodingException("Section data too short", error));
        }
    }

    /**
     * Returns -1 when the key is missing or not an int, which callers cannot tell apart from a
     * stored -1.
     */
    public static int getIntOr(String key, JSONObject jsonObject) {
        try {
            return jsonObject.getInt(key);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            return -1;
        }
    }

    /**
     * Any element whose string form is null, or any JSON error, discards the list built so far and
     * returns ifNull as given; an empty array yields an empty list.
     */
    public static ArrayList<String> getStringListOr(JSONObject jsonObject, String key, ArrayList<String> ifNull) {
        try {
            ArrayList<String> stringArray = new ArrayList<>();
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            for (int i = 0; i < jsonArray.length(); i++) {
                final String jsonString = jsonArray.getString(i);
                if (null == jsonString || jsonString.equals("null"))
                    throw new JSONException(
                            "Element is null");
                stringArray.add(jsonString);
            }
            return stringArray;
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            return ifNull;
        }
    }

    public static boolean getBooleanOr(JSONObject jsonObject, String key, boolean ifNull) {
        try {
            return jsonObject.getBoolean(key);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            return ifNull;
        }
    }

    /**
     * A missing key and a value whose text is null both come back as the empty string, so callers
     * never receive null from this method.
     */
    public static String getStringOrEmpty(String key, JSONObject jsonObject) {
        try {
            String string = jsonObject.getString(key);
            // (null) may be returned, so its related to error handling
            if (string.equals("null"))
                throw new JSONException("Value is null, " + key);
            return string;
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            return "";
        }
    }

    /**
     * Builds the list from matchingLinks, with a missing name or url as an empty string; a missing
     * array or malformed element returns the caller's result unchanged, discarding partial work.
     */
    public static ArrayList<MatchingLinksItem> parseMatchingLinks(JSONObject jsonObject, ArrayList<MatchingLinksItem> result) {
        try {
            try {
                final ArrayList<MatchingLinksItem> matchingLinks = new ArrayList<>();
                final JSONArray linksArray = jsonObject.getJSONArray("matchingLinks");
                for (int i = 0; i < linksArray.length(); i++) {
                    final JSONObject linkObject = linksArray.getJSONObject(i);
                    String name = getStringOrEmpty("name", linkObject);
                    String url = getStringOrEmpty("url", linkObject);
                    matchingLinks.add(new MatchingLinksItem(name, url));
                }
                matchingLinks.toString();
                return matchingLinks;
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();

                return result;
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
            return result;
        }
    }

    /**
     * Unlike the getters above, a missing quality, stubs, id, duration or url propagates to the
     * caller as JSONException.
     */
    public static StubMap parseStubMap(String stubMapString) throws JSONException {

        StubMap stubQualityMap = new StubMap();
        JSONArray jsonArray = new JSONArray(stubMapString);

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String quality = jsonObject.getString("quality");

            // create hash table for quality
            AbstractMap stubPriorityMap = new StubOneQualityMap(3);
            AbstractCollection<StubLink> stubOneArray = new StubOnePriorityArray();
            AbstractCollection<StubLink> spStubArray = new StubOnePriorityArray();
            AbstractCollection<StubLink> tripleStubArray = new StubOnePriorityArray();
            AbstractCollection<StubLink> quadroStubArray = new StubOnePriorityArray();
            // All four priority buckets are put before any stub is read, so each quality maps
            // every priority even when its bucket stays empty.
            stubPriorityMap.put(StubPriority.FIRST, stubOneArray);
            stubPriorityMap.put(StubPriority.SECOND, spStubArray);
            stubPriorityMap.put(StubPriority.THIRD, tripleStubArray);
            stubPriorityMap.put(StubPriority.FOURTH, quadroStubArray);
            JSONArray jsonStubArray = jsonObject.getJSONArray("stubs");
            for (int k = 0; k < jsonStubArray.length(); k++) {
                JSONObject stubObject = jsonStubArray.getJSONObject(k);
                int nStubId = stubObject.getInt("id");
                double duration = stubObject.getDouble("duration");
                String url = stubObject.getString("url");
                // Stubs with no positive duration or an empty url are skipped before priority is
                // read, so they need no priority key; a duration of 0 or -1.5 is dropped.
                if (duration <= 0 || url.isEmpty()) {
                    continue;
                }
                int priority = stubObject.getInt("priority");
                // Priorities outside 1 to 4 fall through the switch, and the stub is silently
                // dropped.
                switch (priority) {
                    case 1:
                        stubOneArray.add(new StubLink(nStubId, url, duration));
                        break;
                    case 2:
                        spStubArray.add(new StubLink(nStubId, url, duration));
                        break;
                    case 3:
                        tripleStubArray.add(new StubLink(nStubId, url, duration));
                        break;
                    case 4:
                        quadroStubArray.add(new StubLink(nStubId, url, duration));
                        break;
                }
            }
            stubQualityMap.put(quality, stubPriorityMap);
        }
        return stubQualityMap;
    }

    public static String buildBeaconUrl(String nskUrl, String packageId, String nscSessionId, String contentId, String nscId) {
        String version = "70504";
        // Uri.Builder with no scheme or authority gives a path starting with a slash, which
        // substring(1) strips; nskUrl is appended without encoding, while each query value is
        // percent-encoded.
        return new Uri.Builder()
                .appendEncodedPath(nskUrl)
                .appendQueryParameter("bundle_id", packageId)
                .appendQueryParameter("sid", nscSessionId)
                .appendQueryParameter("stream_id", contentId)
                .appendQueryParameter("nsc_id", nscId)
                .appendQueryParameter("ver", version).build()
                .toString()
                .substring(1);
    }

    /**
     * Each digit is drawn independently from 0 to 9, so leading zeros are kept, e.g. 0472 for a
     * count of 4; a count of 0 or less gives an empty string.
     */
    public static String randomDigits(int digitCount) {
        Random random = new Random();
        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < digitCount; i++) {
            stringBuilder.append(random.nextInt(10));
        }
        return stringBuilder.toString();
    }

    public static void attachLogSink() {
        LogListener sink = logger;
        if (sink != null) {
            // The logger must be an AdsLogSink or this cast throws ClassCastException; with no
            // logger set nothing happens.
            NskAds.getNskAdsListener(((AdsLogSink) sink).ads);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked at run time, so the original throwable is thrown
        // as is; the RuntimeException return type lets callers write throw sneakyThrow(...) so the
        // compiler treats that path as ending.
        throw (T) thrown;
    }
}

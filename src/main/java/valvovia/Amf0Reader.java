/*
 * Decodes typed values from a ParsableByteArray, advancing its read position as it goes.
 * readAmf0Value switches on a one-byte type marker that the caller has already read and returns a
 * Double, Boolean, String, Date, HashMap or ArrayList. The map and list forms call back into
 * readAmf0Value for each nested value, so nesting depth follows the input. Keys and string values
 * all come from readAmfString.
 */
package valvovia;

import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class Amf0Reader extends BasePresenter {
    public long durationUs;
    public long[] keyFrameFilePositions;
    public long[] keyFrameTimes;

    public Amf0Reader(Object obj) {
        super(obj);
    }

    /**
     * Reads a 4-byte unsigned entry count, then that many key, marker and value triples. Entries
     * whose marker yields null are dropped, and a repeated key keeps its last value. Unlike the
     * marker-3 form, no end marker is consumed afterward.
     */
    public static HashMap readEcmaArray(ParsableByteArray parsableByteArray) {
        int unsignedIntToInt = parsableByteArray.readUnsignedIntToInt();
        // The initial capacity is capped by the bytes left, so a count of 1,000,000 with 40 bytes
        // remaining only presizes for 40 entries; the count itself still drives the loop.
        HashMap map = new HashMap(Math.min(unsignedIntToInt, parsableByteArray.bytesLeft()));
        for (int i = 0; i < unsignedIntToInt; i++) {
            String amfString = readAmfString(parsableByteArray);
            int unsignedByte = parsableByteArray.readUnsignedByte();
            Serializable amf0Value = readAmf0Value(unsignedByte, parsableByteArray);
            if (amf0Value != null) {
                map.put(amfString, amf0Value);
            }
        }
        return map;
    }

    /**
     * Reads a 2-byte unsigned length, then builds the string from that many bytes of the backing
     * array using the platform default charset. The position is captured before skipBytes so that
     * the string starts at the first text byte.
     */
    public static String readAmfString(ParsableByteArray parsableByteArray) {
        int unsignedShort = parsableByteArray.readUnsignedShort();
        int position = parsableByteArray.getPosition();
        parsableByteArray.skipBytes(unsignedShort);
        return new String(parsableByteArray.getData(), position, unsignedShort);
    }

    /**
     * The marker i picks the decoding: 0 reads an 8-byte double, 1 reads a byte that counts as
     * true only when it equals 1, 2 reads a length-prefixed string, 3 reads keyed pairs up to
     * marker 9, 8 reads a counted keyed array, 10 reads a counted list and 11 reads a date. Any
     * other marker returns null without consuming payload bytes, so the next read starts right
     * after that marker.
     */
    public static Serializable readAmf0Value(int i, ParsableByteArray parsableByteArray) {
        if (i == 0) {
            return Double.valueOf(Double.longBitsToDouble(parsableByteArray.readLong()));
        }
        if (i == 1) {
            return Boolean.valueOf(parsableByteArray.readUnsignedByte() == 1);
        }
        if (i != 2) {
            if (i != 3) {
                if (i == 8) {
                    return readEcmaArray(parsableByteArray);
                }
                if (i != 10) {
                    if (i != 11) {
                        return null;
                    }
                    // The 8 bytes hold a double of milliseconds, which is truncated to long for
                    // Date; the next 2 bytes are skipped so the position lands after the whole
                    // value.
                    Date date = new Date((long) Double.longBitsToDouble(parsableByteArray.readLong()));
                    parsableByteArray.skipBytes(2);
                    return date;
                }
                // Reads a 4-byte count, then that many marker and value pairs with no keys. Null
                // results are left out, so the list can be shorter than the count; capacity is
                // capped by the bytes left, as in readEcmaArray.
                int unsignedIntToInt = parsableByteArray.readUnsignedIntToInt();
                ArrayList arrayList = new ArrayList(Math.min(unsignedIntToInt, parsableByteArray.bytesLeft()));
                for (int i2 = 0; i2 < unsignedIntToInt; i2++) {
                    Serializable amf0Value = readAmf0Value(parsableByteArray.readUnsignedByte(), parsableByteArray);
                    if (amf0Value != null) {
                        arrayList.add(amf0Value);
                    }
                }
                return arrayList;
            }
            // Reads a key and then a marker, repeatedly, until the marker is 9; the key read just
            // before that marker is discarded. There is no count, so the loop ends only on marker
            // 9.
            HashMap map = new HashMap();
            while (true) {
                String amfString = readAmfString(parsableByteArray);
                int unsignedByte = parsableByteArray.readUnsignedByte();
                if (unsignedByte == 9) {
                    return map;
                }
                Serializable amf0Value2 = readAmf0Value(unsignedByte, parsableByteArray);
                if (amf0Value2 != null) {
                    map.put(amfString, amf0Value2);
                }
            }
        } else {
            return readAmfString(parsableByteArray);
        }
    }
}

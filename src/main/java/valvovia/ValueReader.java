/*
 * Decodes a tagged binary format from a DataInput into Java values. readValue chooses by type tag:
 * 0 double, 1 boolean, 2 string, 3 a map ended by tag 9, 8 a count-prefixed map read by readMap,
 * 10 a count-prefixed list and 11 a date; any other tag gives null. Nested values come back
 * through readValue, and null results are left out of maps and lists. readString reads a 16-bit
 * length and takes that many bytes starting at the current position.
 */
package valvovia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class ValueReader extends BasePresenter {
    public long timestamp;
    public long[] keys;
    public long[] values;

    public ValueReader(Object obj) {
        super(obj);
    }

    public static Serializable readValue(int i, DataInput dataInput) {
        if (i == 0) {
            return Double.valueOf(Double.longBitsToDouble(dataInput.readLong()));
        }
        if (i == 1) {
            // Only the byte value 1 reads as true; every other byte reads as false.
            return Boolean.valueOf(dataInput.readByte() == 1);
        }
        if (i == 2) {
            return readString(dataInput);
        }
        if (i == 3) {
            HashMap hashMap = new HashMap();
            while (true) {
                // Each entry reads its key before its type tag, so the end marker is a key
                // followed by tag 9, and that key is discarded.
                String readString = readString(dataInput);
                int type = dataInput.readByte();
                if (type == 9) {
                    break;
                }
                Serializable readValue = readValue(type, dataInput);
                // Entries whose tag gives null are not stored.
                if (readValue != null) {
                    hashMap.put(readString, readValue);
                }
            }
            return hashMap;
        }
        if (i == 8) {
            return readMap(dataInput);
        }
        if (i == 10) {
            int count = dataInput.readInt();
            ArrayList arrayList = new ArrayList();
            // Every element carries its own tag byte ahead of its payload.
            for (int i2 = 0; i2 < count; i2++) {
                Serializable readValue2 = readValue(dataInput.readByte(), dataInput);
                if (readValue2 != null) {
                    arrayList.add(readValue2);
                }
            }
            return arrayList;
        }
        if (i != 11) {
            return null;
        }
        // The timestamp is stored as a double holding epoch milliseconds and truncated to a long;
        // the two bytes after it are skipped.
        Date date = new Date((long) Double.longBitsToDouble(dataInput.readLong()));
        dataInput.skipBytes(2);
        return date;
    }

    public static HashMap readMap(DataInput dataInput) {
        int count = dataInput.readInt();
        HashMap hashMap = new HashMap();
        for (int i = 0; i < count; i++) {
            String readString = readString(dataInput);
            Serializable readValue = readValue(dataInput.readByte(), dataInput);
            if (readValue != null) {
                hashMap.put(readString, readValue);
            }
        }
        return hashMap;
    }

    public static String readString(DataInput dataInput) {
        // The length is stored in a short and read as an unsigned 16-bit value.
        int length = dataInput.readShort() & 0xFFFF;
        // The start offset is captured before skipping, so the string is built from the bytes just
        // passed over and decoded with the platform default charset; for example, a stored short
        // of -1 gives a length of 65535.
        int i = dataInput.position;
        dataInput.skipBytes(length);
        return new String(dataInput.data, i, length);
    }
}

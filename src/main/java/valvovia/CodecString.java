/*
 * parse skips two bytes, reads a profile and a level from the next two, and builds a text such as
 * "dvhe.05.38". It returns null for any profile outside 4, 5, 7, 8, 9 and 10. The result carries
 * kind 1. toString returns the stored text only for kind 2, and construct always throws a
 * JsonIOException carrying the text.
 */
package valvovia;

import com.google.gson.JsonIOException;

public final class CodecString implements ObjectFactory {
    public final int kind;
    public final String value;

    public CodecString(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    public static CodecString parse(DataInput dataInput) {
        String str;
        String str2;
        dataInput.skipBytes(2);
        int firstByte = dataInput.readUnsignedByte();
        int profile = firstByte >> 1;
        // The level's bit 5 comes from the low bit of the first byte, and its low five bits come
        // from the top of the second byte. For bytes 0x0B and 0x30 this gives profile 5 and level
        // 6 | 32 = 38.
        int level = ((dataInput.readUnsignedByte() >> 3) & 31) | ((firstByte & 1) << 5);
        if (profile != 4 && profile != 5 && profile != 7 && profile != 8) {
            if (profile != 9) {
                if (profile != 10) {
                    return null;
                }
                str = "dav1";
            } else {
                str = "dvav";
            }
        } else {
            str = "dvhe";
        }
        StringBuilder sb = new StringBuilder(str);
        // Values below 10 get a leading zero, so profile 5 becomes ".05" and profile 10 becomes
        // ".10".
        if (profile < 10) {
            str2 = ".0";
        } else {
            str2 = ".";
        }
        sb.append(str2);
        sb.append(profile);
        if (level < 10) {
            str2 = ".0";
        } else {
            str2 = ".";
        }
        sb.append(str2);
        sb.append(level);
        return new CodecString(sb.toString(), 1);
    }

    @Override // valvovia.ObjectFactory
    public final Object construct() {
        throw new JsonIOException(this.value);
    }

    @Override // java.lang.Object
    public final String toString() {
        switch (this.kind) {
            case 2:
                return this.value;
            default:
                return super.toString();
        }
    }
}

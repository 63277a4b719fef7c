/*
 * Hex-digit helpers. A static initializer maps char codes 0 to 255 to their hex digit values and
 * maps 0 to 15 to lower-case digit bytes. hashCaseInsensitive computes a case-insensitive hash
 * over a character range, and throwInvalidDigit raises NumberFormatException for a bad digit.
 */
package valvovia;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public abstract class HexDigits {
    public static final int hashSeed;

    static {
        hashSeed = 0;
        AdDurationMapper.register(HttpMethods.ALL_METHODS, new CaseFunction1(28), new ServiceFactoryLambda(17));
        int i = 0;
        // Value of every char code 0..255 read as a hex digit, or -1 if it is none
        IntProgression charCodes = new IntRange(0, 255, 1);
        ArrayList digitValues = new ArrayList<>(IterableUtils.sizeOrDefault(charCodes, 10));
        RangeIterator charIterator = charCodes.iterator();
        while (charIterator.hasNext) {
            int code = charIterator.nextInt();
            long value;
            long base;
            long digit;
            // Digits '0' to '9' (codes 48 to 57) map to 0 to 9 by subtracting 48. 'a' to 'f'
            // subtract 87 and 'A' to 'F' subtract 55, so 'b' (98) and 'B' (66) both give 11.
            if (48 <= code && code < 58) {
                value = code;
                base = 48L;
                digit = value - base;
            } else {
                value = code;
                if (value >= 97L && value <= 102L) {
                    base = 87L;
                    digit = value - base;
                } else if (value < 65L || value > 70L) {
                    digit = -1L;
                } else {
                    base = 55L;
                    digit = value - base;
                }
            }
            digitValues.add(Long.valueOf(digit));
        }
        CollectionsKt.s0(digitValues);
        // Lower-case hex characters for the values 0..15
        IntProgression digitRange = new IntRange(0, 15, 1);
        ArrayList hexChars = new ArrayList<>(IterableUtils.sizeOrDefault(digitRange, 10));
        RangeIterator digitIterator = digitRange.iterator();
        while (digitIterator.hasNext) {
            int c = digitIterator.nextInt();
            if (c < 10) {
                c += 48;
            } else {
                // For values 10 to 15 the code adds 97 and then removes 10, giving 'a' to 'f'. For
                // example, 11 becomes 108 - 10 = 98, which is 'b'.
                c += 97;
                c = (char) ((char) c - 10);
            }
            hexChars.add(Byte.valueOf((byte) c));
        }
        byte[] bArr = new byte[hexChars.size()];
        Iterator iterator = hexChars.iterator();
        while (iterator.hasNext()) {
            bArr[i] = ((Number) iterator.next()).byteValue();
            i++;
        }
    }

    /**
     * Computes a 31-based polynomial hash over the chars from i up to but not including i2. Chars
     * 'A' to 'Z' are lower-cased first, since '[' is one past 'Z', so "Ab" and "ab" both give 97 *
     * 31 + 98 = 3105. An empty range returns 0, and overflow wraps.
     */
    public static final int hashCaseInsensitive(CharSequence charSequence, int i, int i2) {
        int i3 = 0;
        while (i < i2) {
            char charAt = charSequence.charAt(i);
            if ('A' <= charAt && charAt < '[') {
                charAt = (char) (charAt + ' ');
            }
            i3 = (i3 * 31) + charAt;
            i++;
        }
        return i3;
    }

    /**
     * Never returns normally. The message names the whole buffer, the offending character and its
     * position i.
     */
    public static final void throwInvalidDigit(CharSequenceBuffer buffer, int i) {
        throw new NumberFormatException("Invalid number: " + buffer + ", wrong digit: " + buffer.charAt(i) + " at position " + i);
    }
}

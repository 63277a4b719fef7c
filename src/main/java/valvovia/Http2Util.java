/*
 * Low-level helpers for reading HTTP/2 frames from an okio source: padding removal, 24-bit length
 * reads and failure reporting as IOException.
 */
package valvovia;

import java.io.IOException;
import java.util.Locale;
import java.util.logging.Logger;

import okio.BufferedSource;
import okio.ByteString;

public final class Http2Util {

    public static final Logger LOGGER = Logger.getLogger(yz5.class.getName());

    public static final ByteString CONNECTION_PREFACE = ByteString.encodeUtf8("PRI * HTTP/2.0\r\n\r\nSM\r\n\r\n");

    // Throws the checked IOException without declaring it.
    public static void fail(String s, Object... args) {
        throw sneakyThrow(new IOException(String.format(Locale.US, s, args)));
    }

    public static int unpaddedLength(int i, byte b, short s) {
        // Flag bit 8 means a pad-length byte precedes the payload, so that byte is first taken out
        // of the length. For i = 10, flag 8 and s = 3, the result is 9 - 3 = 6; with s = 12 the
        // call fails.
        if ((b & 8) != 0) {
            i--;
        }
        if (s <= i) {
            return (short) (i - s);
        }
        fail("PROTOCOL_ERROR padding %s > remaining length %s", Short.valueOf(s), Integer.valueOf(i));
        return 0;
    }

    public static int readMedium(BufferedSource bufferedSource) throws IOException {
        // Big-endian 24-bit read; the bytes 0x01, 0x00, 0x02 give 65538.
        return ((bufferedSource.readByte() & 255) << 16) | ((bufferedSource.readByte() & 255) << 8) | (bufferedSource.readByte() & 255);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package valvovia;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * Provides utility methods for working with byte arrays and I/O streams.
 */
public abstract class ByteStreams {

  /** Largest number of bytes read into a single array. */
  private static final int MAX_ARRAY_LEN = 2147483639;

  static {
    // Created when the class is loaded; the instance is not kept.
    new NullOutputStream();
  }

  /** Returns a byte array that holds the concatenated contents of the chunks in the deque. */
  public static byte[] joinChunks(ArrayDeque<byte[]> bufs, int totalLen) {
    // An empty deque yields an empty array, whatever totalLen says.
    if (bufs.isEmpty()) {
      return new byte[0];
    } else {
      byte[] result = bufs.remove();
      // A single full chunk is returned as is, without copying.
      if (result.length == totalLen) {
        return result;
      } else {
        int remaining = totalLen - result.length;
        // copyOf keeps the first chunk and pads to totalLen. Later chunks fill the rest, and the
        // last one may be used only in part.
        result = Arrays.copyOf(result, totalLen);
        while (remaining > 0) {
          byte[] nextBuf = bufs.remove();
          int copyLen = Math.min(remaining, nextBuf.length);
          System.arraycopy(nextBuf, 0, result, totalLen - remaining, copyLen);
          remaining -= copyLen;
        }
        return result;
      }
    }
  }

  /** Reads all bytes from an input stream into a byte array. */
  public static byte[] readAllBytes(InputStream in) throws IOException {
    ArrayDeque<byte[]> bufs = new ArrayDeque<>(20);
    int totalLen = 0;
    // highestOneBit(0) is 0, so the first chunk is 128 bytes. Sizes then run 128, 512, 2048, 8192,
    // 16384: times four below 4096, doubling after that.
    int bufSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
    while (totalLen < MAX_ARRAY_LEN) {
      int remainingLen = MAX_ARRAY_LEN - totalLen;
      // The last chunk is trimmed so that totalLen never passes MAX_ARRAY_LEN.
      byte[] buf = new byte[Math.min(bufSize, remainingLen)];
      bufs.add(buf);
      int off = 0;
      do {
        int r = in.read(buf, off, buf.length - off);
        if (r == -1) {
          // Only totalLen bytes are joined, so the unfilled tail of the current chunk is dropped.
          return joinChunks(bufs, totalLen);
        }
        off += r;
        totalLen += r;
      } while (off < buf.length);
      bufSize = IntConversions.saturatedCast((long) bufSize * (bufSize < 4096 ? 4 : 2));
    }
    /*
     * We've hit MAX_ARRAY_LEN, so check whether another byte is available.
     */
    if (in.read() == -1) {
      // Exactly MAX_ARRAY_LEN bytes still fit; one more byte throws.
      return joinChunks(bufs, MAX_ARRAY_LEN);
    } else {
      throw new OutOfMemoryError("input is too large to fit in a byte array");
    }
  }
}

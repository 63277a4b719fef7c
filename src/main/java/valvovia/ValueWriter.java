/*
 * Contract for writers of typed values. Each write is tagged by an int mapping, and writers can be
 * flushed and closed.
 */
package valvovia;

import java.io.Closeable;

public interface ValueWriter extends Closeable {
    void writeLong(int mapping, long value);
    void writeBytes(int mapping, byte[] value);
    void writeNull(int mapping);
    void writeDouble(int mapping, double value);
    void writeString(int mapping, String value);

    void flush();
}

/*
 * Closeable source whose read takes a DataBuffer and a byte count and returns a long.
 */
package valvovia;

public interface ByteSource2 extends AutoCloseable {
    long read(DataBuffer dataBuffer, long byteCount);
}

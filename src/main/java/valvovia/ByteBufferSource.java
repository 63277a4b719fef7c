/*
 * Adapts a ByteBuffer to an Okio Source that streams the bytes lying between the buffer's position
 * and its limit when the source is built. close does nothing, and reads never time out.
 */
package valvovia;

import java.io.IOException;
import java.nio.ByteBuffer;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

public final class ByteBufferSource implements Source {
    public final ByteBuffer buffer;
    public final int limit;
    public ByteBufferSource(ByteBuffer buffer) {
        // The slice starts at index 0 and its capacity equals the bytes that remain in the
        // original.
        ByteBuffer slice = buffer.slice();
        this.buffer = slice;
        this.limit = slice.capacity();
    }

    public final void close() {
    }

    public final Timeout timeout() {
        return Timeout.NONE;
    }

    public final long read(Buffer buffer, long byteCount) throws IOException {
        ByteBuffer byteBuffer = this.buffer;
        int position = byteBuffer.position();
        int capacity = this.limit;
        if (position == capacity) {
            return -1L;
        }
        int newLimit = (int) (byteBuffer.position() + byteCount);
        ((java.nio.Buffer) byteBuffer).limit(newLimit <= capacity ? newLimit : capacity);
        return buffer.write(byteBuffer);
    }
}

/*
 * Adapts a ReadableBytes source to InputStream, passing mark, reset and close straight through and
 * reporting an empty source as end of stream (-1).
 */
package valvovia;

import java.io.IOException;
import java.io.InputStream;

public final class BufferInputStream
extends InputStream
implements LengthAware {
    /**
     * No constructor sets this; it must be assigned before any read or other call.
     */
    public ReadableBytes source;

    @Override
    public int available() {
        return this.source.readableBytes();
    }

    @Override
    public void close()
    throws IOException {
        this.source.close();
    }

    @Override
    public void mark(int readLimit) {
        // The readLimit argument is not passed on to the source.
        this.source.mark();
    }

    @Override
    public boolean markSupported() {
        return this.source.markSupported();
    }

    @Override
    public int read() {
        if (this.source.readableBytes() == 0) {
            return -1;
        }
        return this.source.readUnsignedByte();
    }

    @Override
    public int read(byte[] dest, int offset, int length) {
        if (this.source.readableBytes() == 0) {
            return -1;
        }
        // Copies at most what is readable: 5 readable bytes and a length of 8 give 5.
        int count = Math.min(this.source.readableBytes(), length);
        this.source.readBytes(dest, offset, count);
        return count;
    }

    @Override
    public void reset() {
        this.source.reset();
    }

    @Override
    public long skip(long count) {
        // Skips no more than is readable and returns the count actually skipped.
        int skipped = (int)Math.min(this.source.readableBytes(), count);
        this.source.skipBytes(skipped);
        return skipped;
    }
}

/*
 * Collects written bytes into a growing list of chunks instead of one resizable array. The array
 * write fills the current chunk and, once it is full, appends a new chunk at least twice the
 * previous one's size. The single-byte write takes a fast path into the current chunk and
 * otherwise falls back to the array write.
 */
package valvovia;

import java.io.OutputStream;
import java.util.ArrayList;

public final class ChunkedOutputStream extends OutputStream {
    public final ChunkSource factory;
    public Chunk current;
    public static final int BASE_INDEX;
    public final ArrayList buffers;

    static {
        BASE_INDEX = 0;
    }

    public ChunkedOutputStream(ChunkSource source) {
        super();
        this.buffers = new ArrayList();
        this.factory = source;
    }

    @Override
    public void write(byte[] bytes, int offset, int length) {
        // The first write allocates at least 4096 bytes, or the whole length if that is larger;
        // even a zero-length write creates this chunk.
        if(this.current == null) {
            Chunk chunk = ChunkAllocator.allocate(Math.max(0x1000, length));
            this.current = chunk;
            this.buffers.add(chunk);
        }
        while(length > 0) {
            int count = Math.min(length, this.current.remaining);
            Chunk chunk1 = this.current;
            if(count == 0) {
                // Current chunk is full: start a new one, at least twice as large
                Chunk chunk2 = ChunkAllocator.allocate(Math.max(length, chunk1.size * 2));
                this.current = chunk2;
                this.buffers.add(chunk2);
            }
            else {
                chunk1.write(bytes, offset, count);
                offset += count;
                length -= count;
            }
        }
    }

    @Override
    public void write(int value) {
        if(this.current != null && this.current.remaining > 0) {
            // The fast path writes straight to the chunk's output, so it adjusts remaining and
            // size itself.
            this.current.output.writeByte(((byte)value));
            --this.current.remaining;
            ++this.current.size;
            return;
        }
        this.write(new byte[]{(byte)value}, 0, 1);
    }
}

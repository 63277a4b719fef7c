/*
 * Yields the bytes of a ByteSource one by one as boxed Bytes, reading chunks in order through a
 * ChunkReader. The remaining count comes from the source's size, so hasNext turns false after
 * exactly size bytes.
 */
package valvovia;

import java.util.Iterator;

public final class ChunkedByteIterator implements Iterator {
    public final ChunkReader chunks;
    public ByteReader currentChunk;
    public int remaining;

    public ChunkedByteIterator(ByteSource byteSource) {
        this.chunks = new ChunkReader(byteSource);
        Chunk chunk = this.chunks.next();
        this.currentChunk = new ByteReader(chunk);
        this.remaining = byteSource.size;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.remaining > 0;
    }

    @Override // java.util.Iterator
    public final Object next() {
        // A new chunk is fetched only once the current one is used up.
        if (!this.currentChunk.hasNext()) {
            Chunk chunk = this.chunks.next();
            this.currentChunk = new ByteReader(chunk);
        }
        this.remaining--;
        return Byte.valueOf(this.currentChunk.nextByte());
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}

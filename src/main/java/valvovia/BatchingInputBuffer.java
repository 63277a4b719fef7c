/*
 * Batches several decoder input buffers into one larger buffer so they can be handed to a decoder
 * together. append copies each source buffer's remaining bytes into this buffer's data. The first
 * appended buffer supplies the batch timestamp and key-frame flag, and lastTimeUs records the
 * timestamp of the latest one. clear resets the count so the next append starts a new batch.
 * maxBufferCount caps the batch; while it is 0 only the first buffer is accepted.
 */
package valvovia;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.util.Assertions;

import java.nio.ByteBuffer;

public final class BatchingInputBuffer extends DecoderInputBuffer {
    /**
     * Timestamp of the most recently appended buffer; timeUs keeps the first buffer's timestamp.
     */
    public long lastTimeUs;
    public int maxBufferCount;
    /**
     * Number of buffers appended since the last clear; zero means the next append starts a new
     * batch.
     */
    public int bufferCount;

    @Override
    public final void clear() {
        super.clear();
        this.bufferCount = 0;
    }

    public BatchingInputBuffer(int i) {
        super(i);
    }

    /**
     * Returns false and changes nothing when a non-empty batch already holds maxBufferCount
     * buffers or the incoming decode-only flag differs from the batch's own. For example, with
     * maxBufferCount 3 and three buffers held, a fourth append returns false. The caller then has
     * to flush this batch and start a new one.
     */
    public final boolean append(DecoderInputBuffer decoderInputBuffer) {
        // Encrypted, supplemental-data and end-of-stream buffers fail these assertions with an
        // exception rather than a false result, so callers must route them elsewhere.
        Assertions.checkArgument(!decoderInputBuffer.isEncrypted());
        Assertions.checkArgument(!decoderInputBuffer.hasSupplementalData());
        Assertions.checkArgument(!decoderInputBuffer.isEndOfStream());
        int i = this.bufferCount;
        if (i > 0) {
            if (i >= this.maxBufferCount || decoderInputBuffer.isDecodeOnly() != isDecodeOnly()) {
                return false;
            }
            if (decoderInputBuffer.data != null && this.data != null) {
                ByteBuffer byteBuffer = this.data;
                // The batched payload must stay within 3072000 bytes.
                if (byteBuffer.position() + decoderInputBuffer.data.remaining() > 3072000) {
                    return false;
                }
            }
        }
        int i2 = this.bufferCount;
        this.bufferCount = i2 + 1;
        // Only the first buffer of a batch sets the batch timestamp and the key-frame flag.
        if (i2 == 0) {
            this.timeUs = decoderInputBuffer.timeUs;
            if (decoderInputBuffer.isKeyFrame()) {
                setFlags(C.BUFFER_FLAG_KEY_FRAME);
            }
        }
        if (decoderInputBuffer.isDecodeOnly()) {
            setFlags(C.BUFFER_FLAG_DECODE_ONLY);
        }
        if (decoderInputBuffer.data != null) {
            // Grows the data if needed before copying; put then consumes all of the source's
            // remaining bytes.
            ensureSpaceForWrite(decoderInputBuffer.data.remaining());
            this.data.put(decoderInputBuffer.data);
        }
        this.lastTimeUs = decoderInputBuffer.timeUs;
        return true;
    }
}

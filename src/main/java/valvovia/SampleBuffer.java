/*
 * Batches several decoder buffers into one larger buffer, copying each appended buffer's data and
 * counting samples. append refuses new input once the count reaches maxCount or the combined bytes
 * would pass 3072000. clear resets the count.
 */
package valvovia;

import java.nio.ByteBuffer;

public final class SampleBuffer extends DecoderBuffer {
    public int count;
    public int maxCount;
    public long timestampUs;

    public SampleBuffer(int i) {
        super(i);
    }

    public final boolean append(DecoderBuffer buffer) {
        // Buffers carrying any of these three flags are rejected with IllegalStateException rather
        // than batched.
        if (buffer.hasFlag(1073741824)) throw new IllegalStateException("Check failed.");
        if (buffer.hasFlag(268435456)) throw new IllegalStateException("Check failed.");
        if (buffer.hasFlag(4)) throw new IllegalStateException("Check failed.");
        boolean z2 = false;
        // Both limits apply only when samples are already held, so the first buffer is always
        // accepted.
        if (hasSamples()) {
            if (this.count >= this.maxCount) {
                return false;
            }
            ByteBuffer byteBuffer = buffer.data;
            ByteBuffer byteBuffer2 = this.data;
            if (byteBuffer != null && byteBuffer2 != null) {
                int position = byteBuffer2.position();
                // Stop batching once the combined data would exceed the size cap.
                z2 = position + byteBuffer.remaining() > 3072000;
                if (z2) {
                    return false;
                }
            }
        }
        int i = this.count;
        this.count = i + 1;
        // The first sample sets the batch's start time and copies flag 1 onto it; later samples
        // change neither.
        if (i == 0) {
            this.timeUs = buffer.timeUs;
            if (buffer.hasFlag(1)) {
                this.flags = 1;
            }
        }
        ByteBuffer byteBuffer3 = buffer.data;
        if (byteBuffer3 != null) {
            ensureCapacity(byteBuffer3.remaining());
            this.data.put(byteBuffer3);
        }
        // timestampUs always ends up holding the time of the most recently appended buffer.
        this.timestampUs = buffer.timeUs;
        return true;
    }

    @Override
    public void clear() {
        super.clear();
        this.count = 0;
    }

    public boolean hasSamples() {
        return this.count > 0;
    }
}

/*
 * Groups TrueHD audio samples into larger chunks. sniffHeader peeks ten bytes until a sync frame
 * is found; only after that does sampleMetadata collect samples, taking time and flags from the
 * first sample of each chunk and summing sizes. A chunk goes to the sink once it holds 16 samples,
 * or earlier when outputPendingSampleMetadata is called.
 */
package valvovia;

import com.google.common.base.Preconditions;

public final class TrueHdSampleRechunker2 {
    public final byte[] syncframePrefix = new byte[10];

    public boolean foundSyncframe;
    public int chunkSampleCount;
    public long chunkTimeUs;
    public int chunkSize;
    public int chunkSampleCryptoInfoFlag;
    public int chunkOffset;

    public final void outputPendingSampleMetadata(SampleSink sampleSink, CryptoInfo cryptoInfo) {
        if (this.chunkSampleCount > 0) {
            sampleSink.outputSample(this.chunkTimeUs, this.chunkSampleCryptoInfoFlag, this.chunkSize, this.chunkOffset, cryptoInfo);
            this.chunkSampleCount = 0;
        }
    }

    public final void sampleMetadata(SampleSink sampleSink, long timeUs, int flag, int sampleSize, int offset, CryptoInfo cryptoInfo) {
        // Samples must be contiguous: the stored chunk offset may not exceed this sample's size
        // plus its offset.
        Preconditions.checkArgument(this.chunkOffset <= sampleSize + offset, "TrueHD chunk samples must be contiguous in the sample queue.");
        if (this.foundSyncframe) {
            int count = this.chunkSampleCount;
            this.chunkSampleCount = count + 1;
            if (count == 0) {
                this.chunkTimeUs = timeUs;
                this.chunkSampleCryptoInfoFlag = flag;
                this.chunkSize = 0;
            }
            this.chunkSize += sampleSize;
            this.chunkOffset = offset;
            // For example, the sixteenth sample brings the count to 16, which flushes the chunk
            // and resets the count to 0.
            if (this.chunkSampleCount >= 16) {
                outputPendingSampleMetadata(sampleSink, cryptoInfo);
            }
        }
    }

    public final void sniffHeader(PeekableInput input) {
        if (!this.foundSyncframe) {
            byte[] prefix = this.syncframePrefix;
            int sampleCount = 0;
            input.peekFully(prefix, 0, 10);
            // Resetting the peek position means sniffing never advances the input.
            input.resetPeekPosition();
            // Looks for the major sync pattern in the peeked bytes.
            if (prefix[4] == -8 && prefix[5] == 114 && prefix[6] == 111) {
                byte formatByte = prefix[7];
                if ((formatByte & 0xfe) == 186) {
                    if ((formatByte & 0xff) == 187) {
                        sampleCount = 1;
                    }
                    // When byte 7 is 187, the field is read from byte 9, otherwise from byte 8;
                    // bits 4 to 6 shift 40 left by 0 to 7, so the count is never zero on this
                    // path.
                    sampleCount = 40 << (prefix[sampleCount != 0 ? 9 : 8] >> 4 & 7);
                }
            }
            if (sampleCount != 0) {
                this.foundSyncframe = true;
                return;
            }
        }
    }
}

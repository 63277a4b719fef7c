/*
 * ExtractorInput wrapper that makes a stream appear to start at a given offset: positions and
 * length read from the wrapped input are reduced by the offset, and retry positions given by
 * callers are increased by it.
 */
package valvovia;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ForwardingExtractorInput;
import com.google.android.exoplayer2.util.Assertions;

public final class OffsetExtractorInput extends ForwardingExtractorInput {
    public final long offset;

    public OffsetExtractorInput(ExtractorInput input, long offset) {
        super(input);
        // The wrapped input must already be at or past the offset, so reported positions start
        // non-negative; e.g. offset 100 with an underlying position of 150 reports 50, and
        // setRetryPosition(50) maps back to 150.
        Assertions.checkArgument(input.getPosition() >= offset);
        this.offset = offset;
    }

    @Override // com.google.android.exoplayer2.extractor.ForwardingExtractorInput
    public final long getLength() {
        return super.getLength() - this.offset;
    }

    @Override // com.google.android.exoplayer2.extractor.ForwardingExtractorInput
    public final long getPeekPosition() {
        return super.getPeekPosition() - this.offset;
    }

    @Override // com.google.android.exoplayer2.extractor.ForwardingExtractorInput
    public final long getPosition() {
        return super.getPosition() - this.offset;
    }

    @Override // com.google.android.exoplayer2.extractor.ForwardingExtractorInput
    public final void setRetryPosition(long j, Throwable th) {
        super.setRetryPosition(j + this.offset, th);
    }
}

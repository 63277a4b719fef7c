/*
 * Snapshot of three values copied from an ExoPlayer CMCD request builder: buffer length in
 * milliseconds, measured throughput in kbps and the custom data string.
 */
package valvovia;

import com.google.android.exoplayer2.upstream.CmcdHeadersFactory;
import com.google.android.exoplayer2.upstream.CmcdHeadersFactory.CmcdRequest.Builder;

public final class CmcdRequestData {
    public final long bufferLength;
    public final long throughput;
    public final String customData;

    public CmcdRequestData(CmcdHeadersFactory.CmcdRequest.Builder builder) {
        this.bufferLength = builder.bufferLengthMs;
        this.throughput = builder.measuredThroughputInKbps;
        this.customData = builder.customData;
    }
}
